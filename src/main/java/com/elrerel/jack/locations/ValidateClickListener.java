/*
 * On click, checks Home's name and phone inputs and focuses the first empty one. Home's
 * RegisterTask starts only when both hold text.
 */
package com.elrerel.jack.locations;

import android.view.View;
import android.widget.EditText;

import java.util.Objects;

class ValidateClickListener implements View.OnClickListener {
    final Home home;

    ValidateClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        String name = home.nameInput.getText().toString();
        String tel = home.telInput.getText().toString();
        // Only an exactly empty string blocks registration, so whitespace counts as text.
        if (Objects.equals(name, "")) {
            home.nameInput.requestFocus();
        } else {
            if (Objects.equals(tel, "")) {
                home.telInput.requestFocus();
            } else {
                home.new RegisterTask(home.context).execute();
            }

        }
    }
}
