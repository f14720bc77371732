/*
 * Holds one person record as it is exchanged as JSON through Gson, with each field bound to a key
 * by its @SerializedName annotation and marked with @Expose. Gson reads and writes the fields
 * directly, so the getter and setter pairs serve only Java callers and take no part in the
 * mapping. Nested Address, Name and Credential objects are held by reference and are converted
 * along with the person. Several boolean values come paired with a matching flag whose name ends
 * in Specified; each is a separate field, and nothing here updates one when the other changes.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so Address, Name, Credential and whatever
 * objects birthDate and resetPasswordId hold must be Serializable, or writing a person with them
 * set throws NotSerializableException. No serialVersionUID is declared, so the runtime derives one
 * from the class structure; adding, removing or retyping a member changes it, and instances
 * serialized before the change then fail to read back.
 */
public class Person implements Serializable {

    @SerializedName("activationId")
    @Expose
    private String activationId;
    /**
     * Gson builds a fresh Address from the nested JSON object on reading and leaves this null when
     * the key is absent or null.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("allowEdit")
    @Expose
    private boolean allowEdit;
    /**
     * A primitive boolean cannot be null, so a missing key leaves it at the default false, the
     * same value an explicit false gives; the paired allowEdit field is neither read nor changed
     * through this flag.
     */
    @SerializedName("allowEditSpecified")
    @Expose
    private boolean allowEditSpecified;
    @SerializedName("bankAccount")
    @Expose
    private String bankAccount;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string becomes
     * String, a number becomes Double (5 arrives as 5.0), a boolean becomes Boolean, an object
     * becomes a map and an array becomes a list. Callers must test with instanceof before casting.
     */
    @SerializedName("birthDate")
    @Expose
    private Object birthDate;
    @SerializedName("birthDateSpecified")
    @Expose
    private boolean birthDateSpecified;
    @SerializedName("cellPhone")
    @Expose
    private String cellPhone;
    /**
     * Gson leaves null fields such as an unset code out of its output unless serializeNulls is
     * enabled, while every primitive boolean is always written, so a freshly constructed person
     * still serializes with all its flags present as false.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("credential")
    @Expose
    private Credential credential;
    @SerializedName("disabled")
    @Expose
    private boolean disabled;
    @SerializedName("disabledSpecified")
    @Expose
    private boolean disabledSpecified;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("externalMasterID")
    @Expose
    private String externalMasterID;
    /**
     * This class has no gender field to go with the flag, and Gson drops JSON keys that match no
     * field, so an incoming gender value is lost on reading and absent when the person is written
     * back.
     */
    @SerializedName("genderSpecified")
    @Expose
    private boolean genderSpecified;
    @SerializedName("headOfFamily")
    @Expose
    private boolean headOfFamily;
    @SerializedName("headOfFamilySpecified")
    @Expose
    private boolean headOfFamilySpecified;
    /**
     * Gson matches keys case-sensitively, so only the exact key iBAN fills this field; incoming
     * JSON that spells it iban or IBAN leaves it null.
     */
    @SerializedName("iBAN")
    @Expose
    private String iBAN;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("info1")
    @Expose
    private String info1;
    @SerializedName("info2")
    @Expose
    private String info2;
    @SerializedName("info3")
    @Expose
    private String info3;
    @SerializedName("info4")
    @Expose
    private String info4;
    @SerializedName("info5")
    @Expose
    private String info5;
    @SerializedName("invoiceAddressId")
    @Expose
    private String invoiceAddressId;
    /**
     * The getter for this field is isIsBlocked, built from the field name, but the JSON key stays
     * isBlocked because Gson goes by the annotation and never calls accessors.
     */
    @SerializedName("isBlocked")
    @Expose
    private boolean isBlocked;
    @SerializedName("isBlockedSpecified")
    @Expose
    private boolean isBlockedSpecified;
    @SerializedName("isWebBlocked")
    @Expose
    private boolean isWebBlocked;
    @SerializedName("isWebBlockedSpecified")
    @Expose
    private boolean isWebBlockedSpecified;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("nationalNumber")
    @Expose
    private String nationalNumber;
    @SerializedName("parent")
    @Expose
    private boolean parent;
    @SerializedName("parentSpecified")
    @Expose
    private boolean parentSpecified;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("pictureUrl")
    @Expose
    private String pictureUrl;
    /**
     * Like birthDate, this takes whatever type Gson chooses for the JSON value, so a numeric
     * identifier arrives as a Double and a textual one as a String.
     */
    @SerializedName("resetPasswordId")
    @Expose
    private Object resetPasswordId;
    /**
     * As with genderSpecified, no field for the value itself exists here; a type key in incoming
     * JSON is discarded and never written back.
     */
    @SerializedName("typeSpecified")
    @Expose
    private boolean typeSpecified;

    /**
     * 
     * @return
     *     The activationId
     */
    public Object getActivationId() {
        // The stored String comes back with the static type Object, so a caller needs a cast or
        // toString to handle it as text.
        return activationId;
    }

    /**
     * 
     * @param activationId
     *     The activationId
     */
    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    /**
     * 
     * @return
     *     The address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(Address address) {
        // The reference is stored as given, not copied, so later changes the caller makes to that
        // Address show in this person and in its next serialization.
        this.address = address;
    }

    /**
     * 
     * @return
     *     The allowEdit
     */
    public boolean isAllowEdit() {
        return allowEdit;
    }

    /**
     * 
     * @param allowEdit
     *     The allowEdit
     */
    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    /**
     * 
     * @return
     *     The allowEditSpecified
     */
    public boolean isAllowEditSpecified() {
        return allowEditSpecified;
    }

    /**
     * 
     * @param allowEditSpecified
     *     The allowEditSpecified
     */
    public void setAllowEditSpecified(boolean allowEditSpecified) {
        this.allowEditSpecified = allowEditSpecified;
    }

    /**
     * 
     * @return
     *     The bankAccount
     */
    public String getBankAccount() {
        return bankAccount;
    }

    /**
     * 
     * @param bankAccount
     *     The bankAccount
     */
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * 
     * @return
     *     The birthDate
     */
    public Object getBirthDate() {
        // Returns the object Gson created on reading, or whatever a caller stored through the
        // setter, so its runtime type can vary between instances.
        return birthDate;
    }

    /**
     * 
     * @param birthDate
     *     The birthDate
     */
    public void setBirthDate(Object birthDate) {
        // Any object is accepted, but a non-Serializable one makes Java serialization of the whole
        // person fail, and Gson writes it using its own runtime type.
        this.birthDate = birthDate;
    }

    /**
     * 
     * @return
     *     The birthDateSpecified
     */
    public boolean isBirthDateSpecified() {
        return birthDateSpecified;
    }

    /**
     * 
     * @param birthDateSpecified
     *     The birthDateSpecified
     */
    public void setBirthDateSpecified(boolean birthDateSpecified) {
        // Changes only this flag; birthDate itself keeps whatever value it had.
        this.birthDateSpecified = birthDateSpecified;
    }

    /**
     * 
     * @return
     *     The cellPhone
     */
    public String getCellPhone() {
        return cellPhone;
    }

    /**
     * 
     * @param cellPhone
     *     The cellPhone
     */
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * 
     * @param comments
     *     The comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * 
     * @return
     *     The credential
     */
    public Credential getCredential() {
        // Returns the same Credential instance this person holds, so edits through the returned
        // object alter this person directly.
        return credential;
    }

    /**
     * 
     * @param credential
     *     The credential
     */
    public void setCredential(Credential credential) {
        // Whenever this is non-null, Gson writes the whole nested credential object inside the
        // person's JSON.
        this.credential = credential;
    }

    /**
     * 
     * @return
     *     The disabled
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * 
     * @param disabled
     *     The disabled
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 
     * @return
     *     The disabledSpecified
     */
    public boolean isDisabledSpecified() {
        return disabledSpecified;
    }

    /**
     * 
     * @param disabledSpecified
     *     The disabledSpecified
     */
    public void setDisabledSpecified(boolean disabledSpecified) {
        this.disabledSpecified = disabledSpecified;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The externalMasterID
     */
    public String getExternalMasterID() {
        return externalMasterID;
    }

    /**
     * 
     * @param externalMasterID
     *     The externalMasterID
     */
    public void setExternalMasterID(String externalMasterID) {
        this.externalMasterID = externalMasterID;
    }

    /**
     * 
     * @return
     *     The genderSpecified
     */
    public boolean isGenderSpecified() {
        return genderSpecified;
    }

    /**
     * 
     * @param genderSpecified
     *     The genderSpecified
     */
    public void setGenderSpecified(boolean genderSpecified) {
        this.genderSpecified = genderSpecified;
    }

    /**
     * 
     * @return
     *     The headOfFamily
     */
    public boolean isHeadOfFamily() {
        return headOfFamily;
    }

    /**
     * 
     * @param headOfFamily
     *     The headOfFamily
     */
    public void setHeadOfFamily(boolean headOfFamily) {
        this.headOfFamily = headOfFamily;
    }

    /**
     * 
     * @return
     *     The headOfFamilySpecified
     */
    public boolean isHeadOfFamilySpecified() {
        return headOfFamilySpecified;
    }

    /**
     * 
     * @param headOfFamilySpecified
     *     The headOfFamilySpecified
     */
    public void setHeadOfFamilySpecified(boolean headOfFamilySpecified) {
        this.headOfFamilySpecified = headOfFamilySpecified;
    }

    /**
     * 
     * @return
     *     The iBAN
     */
    public String getIBAN() {
        // Returns the value read from the iBAN key, or null when that exact key was missing.
        return iBAN;
    }

    /**
     * 
     * @param iBAN
     *     The iBAN
     */
    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The info1
     */
    public String getInfo1() {
        return info1;
    }

    /**
     * 
     * @param info1
     *     The info1
     */
    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    /**
     * 
     * @return
     *     The info2
     */
    public String getInfo2() {
        return info2;
    }

    /**
     * 
     * @param info2
     *     The info2
     */
    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    /**
     * 
     * @return
     *     The info3
     */
    public String getInfo3() {
        return info3;
    }

    /**
     * 
     * @param info3
     *     The info3
     */
    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    /**
     * 
     * @return
     *     The info4
     */
    public String getInfo4() {
        return info4;
    }

    /**
     * 
     * @param info4
     *     The info4
     */
    public void setInfo4(String info4) {
        this.info4 = info4;
    }

    /**
     * 
     * @return
     *     The info5
     */
    public String getInfo5() {
        return info5;
    }

    /**
     * 
     * @param info5
     *     The info5
     */
    public void setInfo5(String info5) {
        this.info5 = info5;
    }

    /**
     * 
     * @return
     *     The invoiceAddressId
     */
    public String getInvoiceAddressId() {
        return invoiceAddressId;
    }

    /**
     * 
     * @param invoiceAddressId
     *     The invoiceAddressId
     */
    public void setInvoiceAddressId(String invoiceAddressId) {
        this.invoiceAddressId = invoiceAddressId;
    }

    /**
     * 
     * @return
     *     The isBlocked
     */
    public boolean isIsBlocked() {
        // Reflects only the stored boolean; isIsBlockedSpecified is a separate field and is not
        // consulted here.
        return isBlocked;
    }

    /**
     * 
     * @param isBlocked
     *     The isBlocked
     */
    public void setIsBlocked(boolean isBlocked) {
        // Setting this does not mark isBlockedSpecified, so a caller that needs both keys to agree
        // must set both.
        this.isBlocked = isBlocked;
    }

    /**
     * 
     * @return
     *     The isBlockedSpecified
     */
    public boolean isIsBlockedSpecified() {
        return isBlockedSpecified;
    }

    /**
     * 
     * @param isBlockedSpecified
     *     The isBlockedSpecified
     */
    public void setIsBlockedSpecified(boolean isBlockedSpecified) {
        this.isBlockedSpecified = isBlockedSpecified;
    }

    /**
     * 
     * @return
     *     The isWebBlocked
     */
    public boolean isIsWebBlocked() {
        return isWebBlocked;
    }

    /**
     * 
     * @param isWebBlocked
     *     The isWebBlocked
     */
    public void setIsWebBlocked(boolean isWebBlocked) {
        this.isWebBlocked = isWebBlocked;
    }

    /**
     * 
     * @return
     *     The isWebBlockedSpecified
     */
    public boolean isIsWebBlockedSpecified() {
        return isWebBlockedSpecified;
    }

    /**
     * 
     * @param isWebBlockedSpecified
     *     The isWebBlockedSpecified
     */
    public void setIsWebBlockedSpecified(boolean isWebBlockedSpecified) {
        this.isWebBlockedSpecified = isWebBlockedSpecified;
    }

    /**
     * 
     * @return
     *     The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 
     * @param language
     *     The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 
     * @return
     *     The name
     */
    public Name getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(Name name) {
        // Stores the reference, so the Name can still be changed by the caller after it is set.
        this.name = name;
    }

    /**
     * 
     * @return
     *     The nationalNumber
     */
    public String getNationalNumber() {
        return nationalNumber;
    }

    /**
     * 
     * @param nationalNumber
     *     The nationalNumber
     */
    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    /**
     * 
     * @return
     *     The parent
     */
    public boolean isParent() {
        // False both when the JSON said false and when the parent key was missing.
        return parent;
    }

    /**
     * 
     * @param parent
     *     The parent
     */
    public void setParent(boolean parent) {
        this.parent = parent;
    }

    /**
     * 
     * @return
     *     The parentSpecified
     */
    public boolean isParentSpecified() {
        return parentSpecified;
    }

    /**
     * 
     * @param parentSpecified
     *     The parentSpecified
     */
    public void setParentSpecified(boolean parentSpecified) {
        this.parentSpecified = parentSpecified;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The pictureUrl
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * 
     * @param pictureUrl
     *     The pictureUrl
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * 
     * @return
     *     The resetPasswordId
     */
    public Object getResetPasswordId() {
        // The runtime type depends on the JSON value that was read, as described for the field.
        return resetPasswordId;
    }

    /**
     * 
     * @param resetPasswordId
     *     The resetPasswordId
     */
    public void setResetPasswordId(Object resetPasswordId) {
        // Null makes Gson omit this key on output under the default settings.
        this.resetPasswordId = resetPasswordId;
    }

    /**
     * 
     * @return
     *     The typeSpecified
     */
    public boolean isTypeSpecified() {
        return typeSpecified;
    }

    /**
     * 
     * @param typeSpecified
     *     The typeSpecified
     */
    public void setTypeSpecified(boolean typeSpecified) {
        // Changes only this flag; there is no type value in this class for it to accompany.
        this.typeSpecified = typeSpecified;
    }

}
