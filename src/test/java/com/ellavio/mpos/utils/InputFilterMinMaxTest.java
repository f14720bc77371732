package com.ellavio.mpos.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

    private static EditText quantityField(int min, int max, int maxLength) {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        field.setFilters(new InputFilter[]{new InputFilterMinMax(min, max, maxLength)});
        return field;
    }

    @Test
    public void keepsQuantitiesInsideTheRangeAndRefusesOthers() {
        // The exhibition adapters' quantity field.
        EditText quantity = quantityField(0, 999, 3);
        quantity.append("9");
        quantity.append("9");
        quantity.append("9");
        assertEquals("999", quantity.getText().toString());
        quantity.append("0");
        assertEquals("999", quantity.getText().toString());
        quantity.setText("-1");
        assertEquals("", quantity.getText().toString());
        quantity.setText("12a");
        assertEquals("", quantity.getText().toString());

        EditText visitors = quantityField(1, 20, 2);
        visitors.append("2");
        visitors.append("5");
        assertEquals("2", visitors.getText().toString());
        visitors.append("0");
        assertEquals("20", visitors.getText().toString());
        visitors.setText("0");
        assertEquals("", visitors.getText().toString());
        visitors.setText("");
        assertEquals("", visitors.getText().toString());
    }
}
