/*
 * Models one sale line on a table or ticket, exchanged with a web service as JSON through Gson,
 * with each @Expose field mapped to its @SerializedName key. The constructors build a line in one
 * of three ways: from a menu button, from explicit article data, or as a credit sale for a
 * customer. Afterwards, updateParameters and updatePromoParameters overwrite it with the values
 * another TableSale holds for the same line. Quantity can be raised, lowered, negated or zeroed in
 * place, while selectedQuantity counts how many of those units are picked. Two total methods price
 * the line from unitPrice, quantity and modifier amounts, or fall back to the stored amount.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableSale implements Serializable {
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("divisionId")
	private String divisionId;
	@Expose
	@SerializedName("quantity")
	private int quantity;
	@Expose
	@SerializedName("amount")
	private Double amount;
	@Expose
	@SerializedName("unitPrice")
	private Double unitPrice;
	private Double backupUnitPrice;
	@Expose
	@SerializedName("customPrice")
	private Double customPrice;
	@Expose
	@SerializedName("advancementPrice")
	private String advancementPrice;
	@Expose
	@SerializedName("sequence")
	private String sequence;
	@Expose
	@SerializedName("createTimestamp")
	private String createTimestamp;
	@Expose
	@SerializedName("tableSaleType")
	private String tableSaleType;
	@Expose
	@SerializedName("articleId")
	private String articleId;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("employeeId")
	private String employeeId;
	@Expose
	@SerializedName("from")
	private String from;
	@Expose
	@SerializedName("until")
	private String until;
	/**
	 * JSON keys must match exactly, and their casing varies here: TotalPrice, ReservationDate,
	 * CustomerPriceGroupId, CreditSale, Entries and Options start uppercase, and customerID ends
	 * in "ID".
	 */
	@Expose
	@SerializedName("TotalPrice")
	private Double totalPrice;
	@Expose
	@SerializedName("ReservationDate")
	private String reservationDate;
	/**
	 * The constructors replace this empty list with the list they are given, which may be null.
	 * That is why both total methods check for null before looping.
	 */
	@Expose
	@SerializedName("modifiers")
	private List<Modifier> modifiers = new ArrayList<>();
	@Expose
	@SerializedName("extraDescription")
	private String extraDescription;
	@Expose
	@SerializedName("waiterPadDiscountPercentage")
	private Double waiterPadDiscountPercentage;
	@Expose
	@SerializedName("promotionRuleDiscountAmount")
	private Double promotionRuleDiscountAmount;
	@Expose
	@SerializedName("customerID")
	private String customerId;
	@Expose
	@SerializedName("CustomerPriceGroupId")
	private String customerPriceGroupId;
	@Expose
	@SerializedName("customer")
	private Customer customer;
	@Expose
	@SerializedName("reservationId")
	private String reservationId;
	@Expose
	@SerializedName("activityEntryId")
	private String activityEntryId;
	@Expose
	@SerializedName("rentalLineId")
	private String rentalLineId;
	@Expose
	@SerializedName("rentalHeaderId")
	private String rentalHeaderId;
	@Expose
	@SerializedName("rentalUnitPrice")
	private Double rentalUnitPrice;
	@Expose
	@SerializedName("rentalPrice")
	private Double rentalprice;
	@Expose
	@SerializedName("rentalQuantity")
	private Integer rentalQuantity;
	/**
	 * Primitive, so it is false until set, and it is serialized even when false. Its setter is
	 * setIsCancelled.
	 */
	@Expose
	@SerializedName("cancelled")
	private boolean cancelled;
	@Expose
	@SerializedName("CreditSale")
	private Boolean creditSale;
	@Expose
	@SerializedName("rentalHours")
	private Double rentalhours;
	@Expose
	@SerializedName("lockTicket")
	private LockTicket lockTicket;
	@Expose
	@SerializedName("singleReservation")
	private Boolean singleReservation;
	@Expose
	@SerializedName("organisedVisitId")
	private String organisedVisitId;
	@Expose
	@SerializedName("fitnessActivityDayReservationId")
	private String fitnessActivityDayReservationId;
	@Expose
	@SerializedName("cultureEventReservationId")
	private String cultureEventReservationId;
	@Expose
	@SerializedName("rentalDays")
	private Integer rentalDays;
	@Expose
	@SerializedName("rentalNights")
	private Integer rentalNights;
	@Expose
	@SerializedName("rentalLineIds")
	private List<String> rentalLineIds = new ArrayList<>();
	@Expose
	@SerializedName("orderWithoutPayment")
	private Boolean orderwithoutpayment;
	@Expose
	@SerializedName("toDeliver")
	private Boolean toDeliver;
	@Expose
	@SerializedName("expositionPeriodId")
	private String expositionPeriodId;
	@Expose
	@SerializedName("CultureSubscriptionId")
	private String cultureSubscriptionId;
	@Expose
	@SerializedName("cultureEventId")
	private String cultureEventId;
	@Expose
	@SerializedName("Entries")
	private ArrayList<CultureEventEntry> entries;
	@Expose
	@SerializedName("Options")
	private ArrayList<CultureEventOption> options;
	private boolean isSelected;
	private boolean isSelectedFromNonConfirm;
	private boolean customerMandatory;
	private boolean showAlert;
	private boolean isOutOfStock;

	/**
	 * Number of units picked out of quantity. The increase and decrease methods keep it between 1
	 * and quantity, but setSelectedQuantity writes it unchecked.
	 */
	private int selectedQuantity;
	/**
	 * Type discriminator sent under the "$type" key. The same literal is assigned again in addType
	 * and setType(), so all three must change together.
	 */
	@Expose
	@SerializedName("$type")
	private String Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";

	/**
	 * Writes the discriminator back to its default. Gson does not run field initializers when a
	 * class has no no-argument constructor, so after deserialization Type may be absent until this
	 * or setType() is called.
	 */
	public void addType() {
		Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";
	}

	/**
	 * Pre-decrement, so the returned value is the new quantity. There is no lower bound: a
	 * quantity of 0 becomes -1.
	 */
	public int decreaseNumOfItemByOne() {

		return --quantity;
	}

	/**
	 * Same effect as decreaseNumOfItemByOne: the quantity drops by one and the new value is
	 * returned.
	 */
	public int decreaseNumOfItemByOneNegative() {

		return --quantity;
	}

	/**
	 * Subtracts index from quantity and returns the result. For example, quantity 5 with index 2
	 * gives 3, and quantity 2 with index 5 gives -3.
	 */
	public int decreaseNumOfItemByRemainNegative(int index) {

		return quantity += index * -1;
	}

	/**
	 * Never goes below 1. A value of 1 stays 1, and a value of 0 also stays 0 because the guard
	 * fails.
	 */
	public void decreaseSelectedQuantityByOne() {
		if (selectedQuantity > 1) {
			selectedQuantity = selectedQuantity - 1;
		}
	}
	public String getActivityEntryId() {
		return activityEntryId;
	}

	public String getAdvancementPrice() {
		return advancementPrice;
	}

	public Double getAmount() {
		return amount;
	}

	public String getArticleId() {
		return articleId;
	}
	public Double getBackupUnitPrice() {
		return backupUnitPrice;
	}

	public String getCreateTimestamp() {
		return createTimestamp;
	}

	public Boolean getCreditSale() {
		return creditSale;
	}
	public String getCultureEventReservationId() {
		return cultureEventReservationId;
	}

	public Double getCustomPrice() {
		return customPrice;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerPriceGroupId() {
		return customerPriceGroupId;
	}

	public String getDescription() {
		return description;
	}

	public String getDivisionId() {
		return divisionId;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getExtraDescription() {
		return extraDescription;
	}

	public String getFitnessActivityDayReservationId() {
		return fitnessActivityDayReservationId;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the negated quantity without changing the field.
	 */
	public int getItemQuantityNegative() {
		return -quantity;
	}

	public LockTicket getLockTicket() {
		return lockTicket;
	}

	public List<Modifier> getModifiers() {
		return modifiers;
	}

	public ArrayList<CultureEventOption> getOptions() {
		return options;
	}

	public String getOrganisedVisitId() {
		return organisedVisitId;
	}

	public Double getPromotionRuleDiscountAmount() {
		return promotionRuleDiscountAmount;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getRentalHeaderId() {
		return rentalHeaderId;
	}

	public String getRentalLineId() {
		return rentalLineId;
	}

	public String getReservationId() {
		return reservationId;
	}

	public int getSelectedQuantity() {
		return selectedQuantity;
	}

	public String getSequence() {
		return sequence;
	}

	public String getTableSaleType() {
		return tableSaleType;
	}

	/**
	 * Articles without a rental line are priced as unitPrice times quantity, plus each modifier
	 * amount. Every other line, such as one with no article or with a rental line, returns the
	 * stored amount. The name aside, quantity is used here, not selectedQuantity.
	 */
	public double getTotalPriceOfSelectedQuantity(boolean appendModifier) {

		double totalAmount;
		// Both unitPrice and amount are Double and are unboxed in the arithmetic, so the branch
		// taken decides which of the two must be non-null.
		if (articleId != null && rentalLineId == null) {
			totalAmount = unitPrice * quantity;
			if (appendModifier) {
				if (modifiers != null) {
					for (Modifier modifier : modifiers) {
						double result = modifier.getAmount();
						// A modifier is scaled by any nonzero quantity, including negative ones.
						// With a zero quantity its amount is added once. Example: unitPrice 2.5,
						// quantity 3 and one modifier of 0.5 give 7.5 + 1.5 = 9.0. With quantity 0
						// the result is 0 + 0.5 = 0.5.
						if (quantity < 0 || quantity > 0) {
							result *= quantity;
						}
						totalAmount += result;
					}
				}
			}
		} else {
			totalAmount = amount;
		}

		return totalAmount;
	}

	/**
	 * Same calculation as getTotalPriceOfSelectedQuantity, except that only articleId decides the
	 * branch. A rental line with an article is therefore priced per unit here, but from amount
	 * there.
	 */
	public String getTotalPriceWithCurrency(boolean appendModifier) {

		double totalPrice;
		if (articleId != null) {
			totalPrice = unitPrice * quantity;
			if (appendModifier) {
				if (modifiers != null) {
					for (Modifier modifier : modifiers) {
						double result = modifier.getAmount();
						if (quantity < 0 || quantity > 0) {
							result *= quantity;
						}
						totalPrice += result;
					}
				}
			}
		} else {
			totalPrice = amount;
		}

		// Prefixes the language manager's currency suffix, which includes its spacing, to the
		// price formatted by Utils.formatPrice.
		return (LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(totalPrice));
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public Double getWaiterPadDiscountPercentage() {
		return waiterPadDiscountPercentage;
	}

	public void increaseNumOfItemByOne() {
		quantity++;
	}

	/**
	 * Never exceeds quantity, so with quantity 3 the selection stops at 3.
	 */
	public void increaseSelectedQuantityByOne() {
		if (selectedQuantity < quantity) {
			selectedQuantity = selectedQuantity + 1;
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isCustomerMandatory() {
		return customerMandatory;
	}
	public boolean isOutOfStock() {
		return isOutOfStock;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isSelectedFromNonConfirm() {
		return isSelectedFromNonConfirm;
	}

	public boolean isShowAlert() {
		return showAlert;
	}

	/**
	 * Flips the sign in place and returns the new value. Calling it twice restores the original
	 * quantity.
	 */
	public int makeAllQuantityNegative() {
		return quantity *= -1;
	}

	/**
	 * Leaves every other field untouched and clears only the id.
	 */
	public void removeItemId() {
		id = null;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	/**
	 * Package-private, so only classes in this package can overwrite the backup price.
	 */
	void setBackupUnitPrice(Double backupUnitPrice) {
		this.backupUnitPrice = backupUnitPrice;
	}

	public void setCreateTimestamp(String createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setCreditSale(Boolean creditSale) {
		this.creditSale = creditSale;
	}

	public void setCustomPrice(Double customPrice) {
		this.customPrice = customPrice;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerPriceGroupId(String customerPriceGroupId) {
		this.customerPriceGroupId = customerPriceGroupId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setExpositionPeriodId(String expositionPeriodId) {
		this.expositionPeriodId = expositionPeriodId;
	}

	public void setExtraDescription(String extraDescription) {
		this.extraDescription = extraDescription;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes the cancelled field that isCancelled reads.
	 */
	public void setIsCancelled(boolean isCancelled) {
		cancelled = isCancelled;
	}

	public void setLockTicket(LockTicket lockTicket) {
		this.lockTicket = lockTicket;
	}

	public void setModifiers(List<Modifier> modifiers) {
		this.modifiers = modifiers;
	}

	/**
	 * Always returns 0, matching the quantity it has just stored.
	 */
	public int setNumOfItemWithZero() {
		this.quantity = 0;
		return 0;
	}

	public void setOptions(ArrayList<CultureEventOption> options) {
		this.options = options;
	}

	public void setOutOfStock(boolean outOfStock) {
		isOutOfStock = outOfStock;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSelectedFromNonConfirm(boolean isSelectedFromNonConfirm) {
		this.isSelectedFromNonConfirm = isSelectedFromNonConfirm;
	}

	public void setSelectedQuantity(int selectedQuantity) {
		this.selectedQuantity = selectedQuantity;
	}

	public void setShowAlert(boolean showAlert) {
		this.showAlert = showAlert;
	}

	/**
	 * Same default discriminator as the field initializer and addType.
	 */
	public void setType() {
		Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";
	}

	/**
	 * Takes a primitive, so the stored Double can never be made null through this setter.
	 */
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setWaiterPadDiscountPercentage(Double waiterPadDiscountPercentage) {
		this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
	}

	/**
	 * Takes the article id and name from menuButton, which must therefore be non-null. customPrice
	 * is left null. backupUnitPrice starts equal to unitPrice.
	 */
	public TableSale(String menuId, String id, int quantity, Double unitPrice, String tableSaleType, MenuButton menuButton, List<Modifier> modifierAL, String employeeId, String extraDescription, Double waiterPadDiscountPercentage) {

		this.id = id;
		divisionId = menuId;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		backupUnitPrice = unitPrice;
		this.tableSaleType = tableSaleType;
		articleId = menuButton.getArticleId();
		description = menuButton.getName();
		modifiers = modifierAL;
		this.employeeId = employeeId;
		this.extraDescription = extraDescription;
		this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;

		// Any nonzero flag on the button makes a customer mandatory. For example, 0 gives false
		// and 1 or 2 gives true.
		customerMandatory = menuButton.getCustomerMandatory() != 0;
		isOutOfStock = false;

	}

	@Override
	public String toString() {
		// Builds a debugging summary of description, quantity, amount and unit price. Any of the
		// Double fields prints as "null" when unset.
		return "Description : " + description + " Quantity : " + quantity + " Amount : " + amount + " Unit price : " + unitPrice;
	}

	/**
	 * Builds a line from explicit article data with no id. unitPrice, backupUnitPrice and
	 * customPrice all start from the same unitPrice argument, and no customer is required.
	 */
	public TableSale(String menuId, int quantity, Double unitPrice, String tableSaleType, String articleId, String description, List<Modifier> modifierAL, String employeeId, String extraDescription, Double waiterPadDiscountPercentage) {

		divisionId = menuId;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		backupUnitPrice = unitPrice;
		customPrice = unitPrice;
		this.tableSaleType = tableSaleType;
		this.articleId = articleId;
		this.description = description;
		modifiers = modifierAL;
		this.employeeId = employeeId;
		this.extraDescription = extraDescription;
		this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;

		customerMandatory = false;
		isOutOfStock = false;

	}

	/**
	 * Same as the constructor above, but it also stores the given line id.
	 */
	public TableSale(String menuId, int quantity, Double unitPrice, String tableSaleType, String articleId, String id, String description, List<Modifier> modifierAL, String employeeId, String extraDescription, Double waiterPadDiscountPercentage) {

		divisionId = menuId;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		backupUnitPrice = unitPrice;
		customPrice = unitPrice;
		this.tableSaleType = tableSaleType;
		this.articleId = articleId;
		this.id = id;
		this.description = description;
		modifiers = modifierAL;
		this.employeeId = employeeId;
		this.extraDescription = extraDescription;
		this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;

		customerMandatory = false;
		isOutOfStock = false;

	}

	/***************************** Ticket Functions ****************************************************************************/

	/**
	 * @param menuId
	 *            , Division ID of the article
	 * @param quantity
	 *            , Quantity of the sale
	 * @param customPrice
	 *            , Custom price.
	 * @param articleId
	 *            , Article ID of the sale
	 * @param description
	 *            , Article Description
	 * @param customerId
	 *            , Customer ID of the customer
	 * @param userId
	 *            , Employee ID of the sale
	 */
	/*************************************************************************************************************************/

	public TableSale(String menuId, int quantity, Double customPrice, String articleId, String description, String customerId, String userId, boolean mandatory) {

		// Credit-sale line for a customer. unitPrice and customPrice both take the given custom
		// price, while backupUnitPrice stays null and isOutOfStock keeps its default of false.
		divisionId = menuId;
		this.quantity = quantity;
		unitPrice = customPrice;
		this.customPrice = customPrice;
		this.articleId = articleId;
		this.description = description;
		this.customerId = customerId;
		employeeId = userId;
		// Fixed type code, the same for every line built by this constructor.
		tableSaleType = "1";
		creditSale = true;
		customerMandatory = mandatory;
	}

	/**
	 * Overwrites this line with the values held in another TableSale. backupUnitPrice takes the
	 * other sale's unitPrice before unitPrice is replaced by a value derived from amount.
	 */
	public void updateParameters(TableSale sale) {
		divisionId = sale.getDivisionId();
		id = sale.getId();
		quantity = sale.getQuantity();
		backupUnitPrice = sale.getUnitPrice();
		// Derives the per-unit price from the line total. For example, an amount of 9.0 with
		// quantity 3 gives unitPrice 3.0, and an amount of -6.0 with quantity -2 also gives 3.0.
		unitPrice = sale.getAmount() / sale.getQuantity();
		advancementPrice = sale.getAdvancementPrice();
		sequence = sale.getSequence();
		createTimestamp = sale.getCreateTimestamp();
		tableSaleType = sale.getTableSaleType();
		articleId = sale.getArticleId();
		description = sale.getDescription();
		employeeId = sale.getEmployeeId();
		// Assigns the other sale's list reference, so both objects share one modifiers list.
		modifiers = sale.getModifiers();
		amount = sale.getAmount();
		customerId = sale.getCustomerId();
		waiterPadDiscountPercentage = sale.getWaiterPadDiscountPercentage();
		promotionRuleDiscountAmount = sale.getPromotionRuleDiscountAmount();
	}

	/**
	 * Refreshes only prices and discounts, leaving quantity, ids and descriptions as they are.
	 * Unlike updateParameters, it takes unitPrice directly from the other sale instead of dividing
	 * amount by quantity.
	 */
	public void updatePromoParameters(TableSale sale) {
		backupUnitPrice = sale.getUnitPrice();
		// Unboxing amount into a double here requires the other sale's amount to be non-null.
		double totalAmount = sale.getAmount();
		unitPrice = sale.getUnitPrice();
		amount = totalAmount;
		waiterPadDiscountPercentage = sale.getWaiterPadDiscountPercentage();
		promotionRuleDiscountAmount = sale.getPromotionRuleDiscountAmount();
	}

	/*********************************************************************************************/

	public void setType(String type) {
		// Lets a caller send a different discriminator than the default one restored by addType
		// and setType().
		Type = type;
	}
}
