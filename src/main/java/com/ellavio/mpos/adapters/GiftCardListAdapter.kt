/*
 * Lists gift cards (AdditionalDiscount entries) in a RecyclerView, showing each card's number and
 * its remaining amount after a currency suffix. Tapping a row's third text view opens a
 * confirmation dialog. Only confirming passes the card number to the GiftCardClickListener, and
 * cancelling does nothing.
 */
package com.ellavio.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.adyen.databinding.ItemGiftCardBinding
import com.ellavio.mpos.controls.CommonConfirmDialog
import com.ellavio.mpos.entities.AdditionalDiscount
import com.ellavio.mpos.managers.LanguageManager
import com.ellavio.mpos.utils.Utils

class GiftCardListAdapter(
    private val context: Activity,
    private val additionalDiscountList: List<*>,
    private val giftCardClickListener: GiftCardClickListener
) : RecyclerView.Adapter<GiftCardListAdapter.GiftCardHolder>() {

    class GiftCardHolder(val binding: ItemGiftCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface GiftCardClickListener {
        fun onGiftCardClick(number: String)
    }

    override fun onBindViewHolder(holder: GiftCardHolder, position: Int) {
        // Items arrive as an untyped list and are cast here, so any element that is not an
        // AdditionalDiscount throws ClassCastException when its row is bound.
        val additionalDiscount = additionalDiscountList[position] as AdditionalDiscount
        holder.binding.textView1.text = additionalDiscount.number
        // remainingAmount is converted to Double for Utils.formatPrice and placed after the
        // language's suffix.
        holder.binding.textView2.text = LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(additionalDiscount.remainingAmount.toDouble())
        holder.binding.textView3.setOnClickListener {
            CommonConfirmDialog(context)
                .setTitle(LanguageManager.getInstance().getAlert())
                .setMessage(context.getString(R.string.gift_card_confirm_message))
                .setPositiveText(context.getString(R.string.confirm_positive))
                .setNegativeText(context.getString(R.string.confirm_negative))
                .setListener(object : CommonConfirmDialog.CommonConfirmDialogListener {
                    override fun onCancel() {}

                    // The number comes from this bind's item. Rebinding the row replaces the click
                    // listener, so the callback reports the card the row showed when the dialog
                    // opened.
                    override fun onConfirm() {
                        giftCardClickListener.onGiftCardClick(additionalDiscount.number)
                    }
                }).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCardHolder {
        val binding = ItemGiftCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return GiftCardHolder(binding)
    }

    override fun getItemCount() = additionalDiscountList.size
}
