package com.ellavio.mpos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.AppConfig;
import com.ellavio.mpos.entities.CommonSetting;
import com.ellavio.mpos.entities.Config;
import com.google.gson.GsonBuilder;

import org.json.XML;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigDeserializerTest {

    /** As SplashActivity reads the configuration the backend sends. */
    private static AppConfig read(String xml) throws Exception {
        return new GsonBuilder()
                .registerTypeAdapter(AppConfig.class, new ConfigDeserializer())
                .create()
                .fromJson(XML.toJSONObject(xml).toString(), AppConfig.class);
    }

    @Test
    public void readsTheBackendConfiguration() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("stubs/backend/config.xml")), StandardCharsets.UTF_8);
        Config config = read(xml).getConfig();

        assertEquals("EUR", config.getCurrency());
        assertEquals("RCX_CardNR;CSN", config.getNFCScanType());
        assertEquals(300, config.getAutoLockTime());
        assertEquals(3, config.getAutoSyncTime());
        assertEquals("1234", config.getSettingPin());
        assertEquals("4321", config.getExitPIN());
        assertEquals(3000L, config.getToastTimeOut());
        assertTrue(config.isCommonSettingEnable());
        assertEquals("FFFFFFFFFFFF", config.getAdyenCards().getClassicConfig().getKeyA());

        CommonSetting common = config.getCommonSetting();
        assertEquals("EN", common.getLanguage());
        assertEquals(1, common.getNavigateTo());
        assertFalse(common.getLockAppExit());
        assertTrue(common.getAutoLock());
        assertEquals("4", common.getArticleViewMode());
        assertEquals("Cash", common.getDefaultPaymentMethod());
        assertEquals("TM-P80", common.getBluetoothPrinter());
        assertEquals(5, common.getSelectedPrintingInstance().getPrinterSetup().size());
        assertEquals("TicketPrinting", common.getSelectedPrintingInstance().getPrinterSetup().get(4).getKey());
        assertEquals("MobileTicket", common.getSelectedPrintingInstance().getPrinterSetup().get(4).getType());

        AdyenData adyen = common.getAdyenData();
        assertEquals("AQE1test-api-key", adyen.getApiKey());
        assertEquals("TEST", adyen.getEnvironment());
        assertEquals("MPOS-SALE-01", adyen.getSaleId());
        assertFalse(adyen.getAFP20());
        List<AdyenTerminal> terminals = adyen.getAdyenTerminal().getTerminals();
        assertEquals(2, terminals.size());
        assertEquals("V400m-324688179", terminals.get(0).getTerminalSerialNo());
        assertEquals("Terrace terminal", terminals.get(1).getTerminalName());
        assertEquals("BA0000000000000000000002", terminals.get(1).getAccounts());

        // One terminal: XML gives an object, not an array; it is still a list of one.
        String oneTerminal = xml.replaceFirst("(?s)\\s*<Terminal>\\s*<TerminalSerialNo>S1F2.*?</Terminal>", "");
        terminals = read(oneTerminal).getConfig().getCommonSetting().getAdyenData().getAdyenTerminal().getTerminals();
        assertEquals(1, terminals.size());
        assertEquals("V400m-324688179", terminals.get(0).getTerminalSerialNo());
    }
}
