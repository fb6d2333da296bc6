/*
 * Carries one row as plain fields behind getter and setter pairs, with no logic of its own. A
 * reader fills the fields it has and leaves the rest at their defaults, and the sorters read the
 * filled ones.
 */
package com.galbenex.expensemanagerlite;

/**
 * One row read from the database: a statistics entry (name, amount, whole amount, image) or an
 * account entry (ReturnSettings). Compare and CompareDesc sort on getDate(), a yyyy-MM-dd string;
 * SortByAmount sorts on getStatIntAmount().
 */
class Insert {

	private String statCatName, statAmount, catImage;
	/**
	 * Kept as an int beside the string amounts, and it reads as 0 until set.
	 */
	private int statIntAmount;
	/**
	 * String fields start as null, so each getter returns null until its setter has run.
	 */
	private String rowid, name, amount, date, paymentStatus, recurrid, receipt, desc;
	private String account, category, subCategory, payee, paymetMethod, tags, notes;

	public void setStatCatName(String statCatName) { this.statCatName = statCatName; }
	public String getStatCatName() { return statCatName; }

	public void setStatAmount(String statAmount) { this.statAmount = statAmount; }
	/**
	 * The getter is named getStatCatAmount, not getStatAmount, and it returns the value that
	 * setStatAmount stores.
	 */
	public String getStatCatAmount() { return statAmount; }

	public void setStatIntAmount(int statIntAmount) { this.statIntAmount = statIntAmount; }
	public int getStatIntAmount() { return statIntAmount; }

	public void setCatImage(String catImage) { this.catImage = catImage; }
	public String getCatImage() { return catImage; }

	public void setRowid(String rowid) { this.rowid = rowid; }
	public String getRowid() { return rowid; }

	public void setName(String name) { this.name = name; }
	public String getName() { return name; }

	public void setAmount(String amount) { this.amount = amount; }
	public String getAmount() { return amount; }

	public void setDate(String date) { this.date = date; }
	/**
	 * Zero-padded yyyy-MM-dd strings compare in calendar order, so comparing them as plain strings
	 * orders them by date.
	 */
	public String getDate() { return date; }

	public void setPaymentStatus(String paymentStatus) { this.paymentStatus = paymentStatus; }
	public String getPaymentStatus() { return paymentStatus; }

	public void setRecurrid(String recurrid) { this.recurrid = recurrid; }
	public String getRecurrid() { return recurrid; }

	public void setReceipt(String receipt) { this.receipt = receipt; }
	public String getReceipt() { return receipt; }

	public void setDesc(String desc) { this.desc = desc; }
	public String getDesc() { return desc; }

	public void setAccount(String account) { this.account = account; }
	public String getAccount() { return account; }

	/**
	 * The category pair is spelled setcategory and getcategory in lower case, and so is the
	 * subcategory pair below.
	 */
	public void setcategory(String category) { this.category = category; }
	public String getcategory() { return category; }

	public void setsubCategory(String subCategory) { this.subCategory = subCategory; }
	public String getsubCategory() { return subCategory; }

	public void setPayee(String payee) { this.payee = payee; }
	public String getPayee() { return payee; }

	public void setPaymetMethod(String paymetMethod) { this.paymetMethod = paymetMethod; }
	public String getPaymetMethod() { return paymetMethod; }

	public void setTags(String tags) { this.tags = tags; }
	public String getTags() { return tags; }

	public void setNotes(String notes) { this.notes = notes; }
	public String getNotes() { return notes; }
}
