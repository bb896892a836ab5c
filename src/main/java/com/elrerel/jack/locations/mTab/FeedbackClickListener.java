/*
 * On click, focuses the first empty field among name, phone and feedback, in that order.
 * FeedbackFragment's FeedbackTask starts with the three texts only when none of them is empty.
 */
package com.elrerel.jack.locations.mTab;

import android.view.View;

import java.util.Objects;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String name = fragment.nameField.getText().toString();
        String tel = fragment.telField.getText().toString();
        String feed = fragment.feedbackField.getText().toString();
        // Name and phone are disabled and filled from the stored account, so with no account row
        // they stay empty and nothing can be sent.
        if (Objects.equals(name, "")) {
            fragment.nameField.requestFocus();
        } else if (Objects.equals(tel, "")) {
            fragment.telField.requestFocus();
        }else if (Objects.equals(feed, "")){
            fragment.feedbackField.requestFocus();
        }else {
            fragment.new FeedbackTask(name, tel, feed).execute();
        }
    }

}
