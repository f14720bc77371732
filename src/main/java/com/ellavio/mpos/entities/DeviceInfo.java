/*
 * Builds an XML document from fifteen text details set one by one through setters.
 * writeUsingXMLSerializer writes a root DeviceInfo element holding one child per field in a fixed
 * order, each through the element helper, and returns the whole document as a string. Only shopid
 * can be read back directly.
 */
package com.ellavio.mpos.entities;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * The device and app details sent to the portal as an XML DeviceInfo document, one element per detail.
 */
public class DeviceInfo {

    private String appname;
    private String appPackage;
    private String fullName;
    private String email;
    private String userName;
    private String installationDate;
    private String shopid;
    private String deviceName;
    private String macaddress;
    private String deviceOs;
    private String country;
    private String language;
    private String version;
    private String makeBy;
    private String buildNo;

    /**
     * Each call builds a new serializer and writer, so calls are independent and reflect the
     * fields as they are at that moment.
     */
    public String writeUsingXMLSerializer() throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        // Starts the document with an XML declaration naming UTF-8 and standalone yes; the empty
        // namespace on every tag means no prefix is written.
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "DeviceInfo");
        // The order of these calls fixes the order of the child elements in the output.
        element(serializer, "appname", appname);
        element(serializer, "appPackage", appPackage);
        element(serializer, "fullName", fullName);
        element(serializer, "email", email);
        element(serializer, "userName", userName);
        element(serializer, "installationDate", installationDate);
        element(serializer, "shopid", shopid);
        element(serializer, "deviceName", deviceName);
        element(serializer, "macaddress", macaddress);
        element(serializer, "deviceOs", deviceOs);
        element(serializer, "country", country);
        element(serializer, "language", language);
        element(serializer, "version", version);
        element(serializer, "makeBy", makeBy);
        element(serializer, "buildNo", buildNo);
        // endDocument closes any open tags and flushes the serializer; without it the StringWriter
        // may not yet hold the full output.
        serializer.endTag("", "DeviceInfo");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * A null value still gives the element, only empty, so all fifteen names appear in every
     * document; non-null text is escaped by the serializer, so an & in a name stays valid XML.
     */
    private static void element(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag("", name);
        if (value != null) {
            serializer.text(value);
        }
        serializer.endTag("", name);
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMakeBy(String makeBy) {
        this.makeBy = makeBy;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }
}
