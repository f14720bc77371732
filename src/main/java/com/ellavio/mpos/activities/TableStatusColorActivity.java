/*
 * Lets the user choose the color shown for each table status and keeps each choice in Prefs.
 * Creating TableStatusColorPresenter in onCreate makes it call loadColors and setupToolbar on this
 * activity, which paints the four color dots from Prefs and wires each status row to the
 * presenter's color picker. The four setters take a color resource id, repaint one dot and store
 * that color under the status's Prefs key, and loadColors reads those keys again on the next
 * start.
 */
package com.ellavio.mpos.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityTableStatusColorBinding;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class TableStatusColorActivity extends BaseActionbarActivity implements TableStatusColorView {
    private ActivityTableStatusColorBinding binding;
    private TableStatusColorPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyWindowMode(this, false);
        binding = ActivityTableStatusColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController = androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return androidx.core.view.WindowInsetsCompat.CONSUMED;
        });
        // The presenter's constructor calls loadColors and setupToolbar at once, so it must be
        // created after the binding is set.
        presenter = new TableStatusColorPresenter(this);
        EventLogManager.getInstance(this).log(4, TableStatusColorActivity.class.getSimpleName());
    }

    @Override
    public void loadColors() {
        // Each key falls back to the string value of a color resource when nothing is stored.
        String color1 = Prefs.getStringOrDefault("custom_table_color_available", getString(R.color.U));
        String color2 = Prefs.getStringOrDefault("custom_table_color_occupied", getString(R.color.a0));
        String color3 = Prefs.getStringOrDefault("custom_table_color_conflict", getString(R.color.X));
        String color4 = Prefs.getStringOrDefault("custom_table_color_bill_request", getString(R.color.V));

        // Only the available key is checked: when it is empty, all four defaults are written but
        // no dot is painted in this pass; otherwise each stored string is parsed with
        // Color.parseColor.
        if (color1.length() == 0) {
            Prefs.putString("custom_table_color_available", getString(R.color.U));
            Prefs.putString("custom_table_color_occupied", getString(R.color.a0));
            Prefs.putString("custom_table_color_conflict", getString(R.color.X));
            Prefs.putString("custom_table_color_bill_request", getString(R.color.V));
        } else {
            // Dot to status pairs: dot 3 available, dot 2 occupied, dot 5 conflict and dot 4 bill
            // request, the same pairs the setters use.
            binding.colorDot3.setBackgroundColor(Color.parseColor(color1));
            binding.colorDot2.setBackgroundColor(Color.parseColor(color2));
            binding.colorDot5.setBackgroundColor(Color.parseColor(color3));
            binding.colorDot4.setBackgroundColor(Color.parseColor(color4));
        }

        // Row numbers do not follow status order: row 2 opens the picker for AVAILABLE, row 1 for
        // OCCUPIED, row 4 for CONFLICT and row 3 for REQUEST_BILL.
        binding.statusLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showColorPicker(TableStatusColorActivity.this, TableStatus.AVAILABLE);
            }
        });

        binding.statusLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showColorPicker(TableStatusColorActivity.this, TableStatus.OCCUPIED);
            }
        });

        binding.statusLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showColorPicker(TableStatusColorActivity.this, TableStatus.CONFLICT);
            }
        });

        binding.statusLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showColorPicker(TableStatusColorActivity.this, TableStatus.REQUEST_BILL);
            }
        });
    }

    @Override
    public void setupToolbar() {
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.titleText.setText(R.string.r1);
        // measure(0, 0) uses UNSPECIFIED in both directions, so the title gets a measured size
        // right after its text is set, before layout.
        binding.toolbar.titleText.measure(0, 0);

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.e0));
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.P);
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onColorsReset() {

    }

    @Override
    public void setAvailableColor(int color) {
        // The argument is a color resource id, not an ARGB value; the dot is set from the resource
        // and Prefs keeps the resource's string value, which loadColors later parses with
        // Color.parseColor.
        binding.colorDot3.setBackgroundResource(color);
        Prefs.putString("custom_table_color_available", getString(color));
    }

    @Override
    public void setOccupiedColor(int color) {
        binding.colorDot2.setBackgroundResource(color);
        Prefs.putString("custom_table_color_occupied", getString(color));
    }

    @Override
    public void setBillRequestColor(int color) {
        binding.colorDot4.setBackgroundResource(color);
        Prefs.putString("custom_table_color_bill_request", getString(color));
    }

    @Override
    public void setConflictColor(int color) {
        binding.colorDot5.setBackgroundResource(color);
        Prefs.putString("custom_table_color_conflict", getString(color));
    }

    @Override
    public void onBackPressed() {
        finish();
        Global.applyCloseTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        new Handler().postDelayed(runnable, 10);
        // Passes this activity's launch intent to the application on every resume.
        WaiterPadApplication.getInstance().handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).log(5, TableStatusColorActivity.class.getSimpleName());
    }
}
