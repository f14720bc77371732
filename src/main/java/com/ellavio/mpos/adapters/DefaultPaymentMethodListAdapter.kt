/*
 * Shows a read-only list of payment methods in a BaseAdapter-backed list view. Each row displays
 * the method's localized title with its checkbox hidden, so nothing in a row can be toggled. Rows
 * are recycled through the view's tag, which holds the binding created when the row was first
 * inflated.
 */
package com.ellavio.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ellavio.mpos.WaiterPadApplication
import com.ellavio.mpos.adyen.databinding.ItemPaymentMethodBinding
import com.ellavio.mpos.entities.PaymentMethods

@Suppress("SameParameterValue")
class DefaultPaymentMethodListAdapter(
    private var context: Activity,
    private var filteredMethodList: List<*>
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount() = filteredMethodList.size

    override fun getItem(position: Int): Any? = filteredMethodList[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val retView: View
        val holder: ItemPaymentMethodBinding
        // A null convertView means a fresh row, so the binding is stored in its tag. A recycled
        // row then gets its widgets back from the tag without inflating again.
        if (convertView == null) {
            val binding = ItemPaymentMethodBinding.inflate(inflater, parent, false)
            retView = binding.root
            retView.tag = binding
            holder = binding
        } else {
            retView = convertView
            holder = convertView.tag as ItemPaymentMethodBinding
        }

        val paymentMethod = filteredMethodList[position] as PaymentMethods
        holder.textView.text = WaiterPadApplication.getAppString(paymentMethod.title)
        holder.checkBox.visibility = View.GONE

        return retView
    }
}
