/*
 * Lets the user pick which main menu categories are defaults, and saves their ids as the
 * "setting_default_menu" preference list. The constructor sorts the categories by name and builds
 * one checkbox per category in one container. It also builds one tappable name label per category
 * in a second layout, and pre-checks categories already in the saved list. Each checkbox's view id
 * is its index in the sorted list, which is how onClick maps a checked box back to its category.
 * OK saves only when at least one box is checked, Cancel closes without saving, and back or
 * outside taps do not close the dialog.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectDefaultMenuSelectionDialog extends BaseDialog implements View.OnClickListener {

  private LinearLayout checkBoxContainer;
 
  private CustomButton okButton, cancelButton;
  /**
   * Parallel to menuItems: the box at position i has view id i and stands for menuItems.get(i).
   */
  private ArrayList<CheckBox> checkBoxes;
  private ArrayList<MenuGridItem> menuItems;
  private Context context;

  
  public SelectDefaultMenuSelectionDialog(Context context) {
    super(context);
    
    this.context = context;

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.x0);
    getWindow().setBackgroundDrawable(new ColorDrawable(
      android.graphics.Color.TRANSPARENT));

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    setCancelable(false);

    ((CustomTextView) findViewById(R.id.n4)).setText(LanguageManager.getInstance().getMenuSelection());

    
    checkBoxContainer = (LinearLayout) findViewById(R.id.T6);
    okButton = (CustomButton) findViewById(R.id.U7);
    cancelButton = (CustomButton) findViewById(R.id.F0);
    okButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());

    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
   
    checkBoxes = new ArrayList<CheckBox>();

    menuItems = MenuManager.getInstance().getMainCategoryItems();
    // Sorting must finish before the loop below, because checkbox ids come from these sorted
    // positions and onClick reads menuItems in the same order. A null name would make compare
    // throw.
    Collections.sort(menuItems, new Comparator<MenuGridItem>() {
      public int compare(MenuGridItem p1, MenuGridItem p2) {
        return p1.getName().compareTo(p2.getName());
      }
    });
    
    
    RadioGroup.LayoutParams lp1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(
        R.dimen.n));
    RadioGroup.LayoutParams lp2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(
        R.dimen.o));
    
    LinearLayout mainListTable = (LinearLayout) findViewById(R.id.a8);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Ids saved by an earlier OK; a category is pre-checked when its id is in this list.
    ArrayList<String> defaultCategories = Prefs.getList("setting_default_menu");
    
    final int count = menuItems.size();
    for (int i = 0; i < count; i++) {
      final CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.N, null);
      checkBox.setId(i);
      
      if (defaultCategories.contains(menuItems.get(i).getId())) {
        checkBox.setChecked(true);
      }
      
      checkBoxes.add(checkBox);
      checkBoxContainer.addView(checkBox, lp1);
      // A divider follows every box but the last, so 3 categories give box, divider, box, divider,
      // box: five children.
      if (i != count - 1) {
        View divider = new View(context);
        divider.setBackgroundResource(R.color.h);
        checkBoxContainer.addView(divider, lp2);
      }
      
      View v2 = inflater.inflate(R.layout.M1, null);
      CustomTextView tv = (CustomTextView) v2.findViewById(R.id.ye);
      tv.setText(menuItems.get(i).getName());
      // The label sits in mainListTable, apart from its checkbox, so a tap on it simulates a click
      // on the box and toggles it as a direct tap would.
      tv.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          checkBox.performClick();
        }
      });
      
      mainListTable.addView(v2);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.U7) {
      ArrayList<String> list = new ArrayList<String>();
      boolean selection = false;
      // Collects the ids of the categories behind every checked box, in sorted-name order, found
      // through each box's view id.
      for (int i = 0; i < checkBoxes.size(); i++) {
        if (checkBoxes.get(i).isChecked()) {
          list.add(String.valueOf(menuItems.get(checkBoxes.get(i).getId()).getId()));
          selection = true;
        }
      }
      
      // With nothing checked, the dialog stays open and the saved list is left as it was.
      if (!selection) {
        Utils.showLongToast(LanguageManager.getInstance().getPleaseSelectMenu());
        return;
      }
      
      Prefs.putList("setting_default_menu", list);  
      dismiss();
      
    } else if (v.getId() == R.id.F0)

    {
      dismiss();
    }

  }

}
