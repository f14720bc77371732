/*
 * Offers the screen timeout options as a single-choice list of radio buttons. The chosen option's
 * id is stored under "default_screen_timeout" (NEVER when unset), and binding checks the row whose
 * id matches. Each radio button sits in its own row, so the adapter keeps the choice exclusive
 * itself. It remembers the checked button and its position, and unchecks that button when another
 * row is checked.
 */
package com.ellavio.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ellavio.mpos.WaiterPadApplication
import com.ellavio.mpos.adyen.databinding.ItemScreenTimeOutBinding
import com.ellavio.mpos.entities.ScreenTimeOut
import com.ellavio.mpos.interfaces.ScreenTimeOutSelectionListener
import com.ellavio.mpos.utils.Prefs

@Suppress("SameParameterValue")
class ScreenTimeOutListAdapter(
    private var context: Activity,
    private var list: List<*>,
    private val itemClick: ScreenTimeOutSelectionListener
) : RecyclerView.Adapter<ScreenTimeOutListAdapter.ScreenTimeOutHolder>() {

    class ScreenTimeOutHolder(val binding: ItemScreenTimeOutBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var activeListener: ScreenTimeOutSelectionListener? = null
    private var selectedPosition = -1
    private var selectedButton: RadioButton? = null

    override fun onBindViewHolder(holder: ScreenTimeOutHolder, position: Int) {
        activeListener = itemClick
        holder.binding.textView?.text =
            WaiterPadApplication.getAppString((list[position] as ScreenTimeOut).title)
        holder.binding.radioButton.visibility = View.VISIBLE

        val isSelected =
            Prefs.getIntOrDefault("default_screen_timeout", ScreenTimeOut.NEVER.id) ==
                    (list[position] as ScreenTimeOut).id

        // Clearing the listener first stops the stored state, applied to a recycled row, from
        // running a listener and saving.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton?.isChecked = isSelected

        // Remembers the bound selected row so that a later pick can uncheck its button.
        if (isSelected) {
            selectedPosition = position
            selectedButton = holder.binding.radioButton
        }

        holder.binding.container.setOnClickListener {
            holder.binding.radioButton.performClick()
        }
        holder.binding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) return@setOnCheckedChangeListener
            if (position != selectedPosition) {
                // Unchecking the old button runs the old row's listener, which ignores the
                // unchecked state. The lines below then set the selection to this row.
                selectedButton?.let { compoundButton -> compoundButton.isChecked = false }
            }
            selectedPosition = position
            selectedButton = buttonView as RadioButton
            saveTimeOut(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenTimeOutHolder {
        val binding = ItemScreenTimeOutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ScreenTimeOutHolder(binding)
    }

    override fun getItemCount() = list.size

    /**
     * Stores the option's id as the timeout and its title resource id under
     * "default_screen_timeout_name", then reports the position to the listener.
     */
    fun saveTimeOut(position: Int) {
        Prefs.putInt("default_screen_timeout", (list[position] as ScreenTimeOut).id)
        Prefs.putInt("default_screen_timeout_name", (list[position] as ScreenTimeOut).title)
        itemClick.onScreenTimeOutSelected(position)
    }
}
