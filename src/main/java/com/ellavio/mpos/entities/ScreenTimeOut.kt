/*
 * Screen timeout choices with ids 1 to 7, a title resource and a value in seconds. NEVER uses -1
 * instead of a duration.
 */
package com.ellavio.mpos.entities

import com.ellavio.mpos.adyen.R

enum class ScreenTimeOut(val id: Int, val title: Int, var value: Int) {
    SEC_15(1, R.string.W6, 15),
    SEC_30(2, R.string.X6, 30),
    MIN_1(3, R.string.q4, 60),
    MIN_2(4, R.string.s4, 2 * 60),
    MIN_5(5, R.string.t4, 5 * 60),
    MIN_10(6, R.string.r4, 10 * 60),
    NEVER(7, R.string.T4, -1);

    companion object {
        /**
         * Returns the entry with the matching id. An id outside 1 to 7 throws NullPointerException
         * at the !!.
         */
        fun findById(id: Int): ScreenTimeOut {
            var result: ScreenTimeOut? = null
            for (item in ScreenTimeOut.values()) {
                if (item.id == id) {
                    result = item
                }
            }
            return result!!
        }
    }
}
