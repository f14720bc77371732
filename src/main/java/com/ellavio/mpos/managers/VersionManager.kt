/*
 * Gates features on a version string taken from the shopid field of freshly built device info.
 * Each isVersionXXXSupported check turns that string and a fixed minimum into integers with
 * parseVersionNumber and returns whether the device value is at least the minimum. The feature
 * methods below only delegate to one of those checks. Nothing is cached, so every call rebuilds
 * device info and parses the string again.
 */
package com.ellavio.mpos.managers

import com.ellavio.mpos.utils.Utils

object VersionManager {
    @JvmStatic
    fun isVersion770Supported(): Boolean {
        // The !! throws NullPointerException when shopid is null, so callers get an exception
        // rather than false; every check here behaves the same way.
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "7.7.0".parseVersionNumber()
        // Example: device "8.4.1" gives 8004001, which passes the 8.4.1 check and the 8.3.0 check
        // (8003000) but fails the 8.4.2 check (8004002).
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion810Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.1.0".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion821Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.2.1".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion830Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.3.0".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion841Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.4.1".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion842Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.4.2".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion850Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.5.0".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    @JvmStatic
    fun isVersion862Supported(): Boolean {
        val deviceVersion = Utils.buildDeviceInfo().shopid!!.parseVersionNumber()
        val minVersion = "8.6.2".parseVersionNumber()
        return (deviceVersion >= minVersion)
    }

    // Feature gates: each feature is available from the server version whose check it uses.
    @JvmStatic
    fun isAdyenPrintingSupported(): Boolean = isVersion810Supported()

    @JvmStatic
    fun isAdyenCheckoutPrintingSupported(): Boolean = isVersion810Supported()

    @JvmStatic
    fun isAdyenAccessTicketPrintingSupported(): Boolean = isVersion841Supported()

    @JvmStatic
    fun isAdyenVersion(): Boolean = isVersion841Supported()

    @JvmStatic
    fun useNewExpositionApi(): Boolean = isVersion842Supported()

    @JvmStatic
    fun supportsSalesRegistration(): Boolean = isVersion830Supported()

    @JvmStatic
    fun isAdyenEnabled(): Boolean = isVersion850Supported()

    @JvmStatic
    fun isGratuityEnabled(): Boolean = isVersion850Supported()

    @JvmStatic
    fun isCreditSaleEnabled(): Boolean = isVersion862Supported()

    @JvmStatic
    fun isOrganisedVisitEnabled(): Boolean = isVersion770Supported()

    /**
     * Keeps the last three dot-separated parts, three digits each, e.g. "8.4.1" -> 8004001 and
     * "10.0.0" -> 10000000, so versions compare as plain integers. Blank input gives 0, which
     * fails every check above. Non-digit characters make toInt throw NumberFormatException.
     */
    fun String.parseVersionNumber(): Int {
        val realVersion = this.split(".").takeLast(3) // Get the last three parts
        // The blank test comes after split, but splitting "" gives one empty part that is never
        // parsed, so blank input safely yields 0. Fold trace for "8.6.2": 0*1000+8=8,
        // 8*1000+6=8006, 8006*1000+2=8006002.
        return if (this.isBlank()) 0 else realVersion.fold(0) { number, part -> number * 1000 + part.toInt() }
    }
}
