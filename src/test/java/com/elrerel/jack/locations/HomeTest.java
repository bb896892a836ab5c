package com.elrerel.jack.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void launchesWithForm() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("", home.nameInput.getText().toString());
        assertEquals("Name", ((EditText) home.findViewById(R.id.in_name)).getHint().toString());
        assertNotNull(home.findViewById(R.id.btn_register));
        assertNotNull(home.scrollView.getBackground());
    }
}
