-- Schema and seed rows of assets/budget.db, the database DBAdapt copies into place on first run
-- (its onCreate is empty). The build runs: sqlite3 <assets>/budget.db < src/main/sql/budget.sql
-- Column names are the KEY_* constants of DBAdapt, in their declaration order. The code stores
-- every value, amounts and dates included, as text (dates as yyyy-MM-dd, compared as text;
-- amounts summed with sum()), so all value columns are TEXT, with a default of ''. Columns left
-- out of an insert (budget rows without a period, empty values of a Bluetooth-synced row that
-- DatabaseParser leaves out) read back as '', which the "ToDate != ''" filters skip.

-- DBAdapt and DBAdaptTemp use DATABASE_VERSION 1 with an empty onUpgrade.
PRAGMA user_version = 1;

-- Locale table Android's SQLiteDatabase expects in a database opened without NO_LOCALIZED_COLLATORS.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE Accounts (
	rowId INTEGER PRIMARY KEY,
	accountName TEXT DEFAULT '',
	accountType TEXT DEFAULT '',
	accountBalance TEXT DEFAULT '',
	currency TEXT DEFAULT '',
	defaultstatus TEXT DEFAULT '',
	defaultpayment TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	addintotal TEXT DEFAULT '',
	addinbudget TEXT DEFAULT '',
	addincomeinbudget TEXT DEFAULT '',
	accountDate TEXT DEFAULT '',
	icon TEXT DEFAULT '',
	receipt TEXT DEFAULT '',
	addfuturetransactions TEXT DEFAULT ''
);

CREATE TABLE Expense (
	rowId INTEGER PRIMARY KEY,
	category TEXT DEFAULT '',
	subCategory TEXT DEFAULT '',
	date TEXT DEFAULT '',
	amount TEXT DEFAULT '',
	payee TEXT DEFAULT '',
	account TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	imageName TEXT DEFAULT '',
	receipt TEXT DEFAULT '',
	currency TEXT DEFAULT '',
	tags TEXT DEFAULT '',
	paymentstatus TEXT DEFAULT '',
	paymentmethod TEXT DEFAULT '',
	recid TEXT DEFAULT ''
);

CREATE TABLE Income (
	rowId INTEGER PRIMARY KEY,
	category TEXT DEFAULT '',
	subCategory TEXT DEFAULT '',
	date TEXT DEFAULT '',
	amount TEXT DEFAULT '',
	payee TEXT DEFAULT '',
	account TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	imageName TEXT DEFAULT '',
	receipt TEXT DEFAULT '',
	currency TEXT DEFAULT '',
	tags TEXT DEFAULT '',
	paymentstatus TEXT DEFAULT '',
	paymentmethod TEXT DEFAULT '',
	recid TEXT DEFAULT ''
);

CREATE TABLE AccountTransfer (
	rowId INTEGER PRIMARY KEY,
	Date TEXT DEFAULT '',
	receipt TEXT DEFAULT '',
	FromAccount TEXT DEFAULT '',
	ToAccount TEXT DEFAULT '',
	FromAmount TEXT DEFAULT '',
	ToAmount TEXT DEFAULT '',
	FromCurrency TEXT DEFAULT '',
	ToCurrency TEXT DEFAULT '',
	paymentstatus TEXT DEFAULT '',
	paymentmethod TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	recid TEXT DEFAULT ''
);

-- payee holds the account name when billType is the "transfer" text; PaidMethod is the status.
CREATE TABLE Bills (
	rowId INTEGER PRIMARY KEY,
	billType TEXT DEFAULT '',
	payee TEXT DEFAULT '',
	category TEXT DEFAULT '',
	subCategory TEXT DEFAULT '',
	catImage TEXT DEFAULT '',
	billAmount TEXT DEFAULT '',
	billDueOn TEXT DEFAULT '',
	PaidMethod TEXT DEFAULT '',
	accountPaidFrom TEXT DEFAULT '',
	accountcurrency TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	expbillrowid TEXT DEFAULT '',
	recid TEXT DEFAULT ''
);

-- nextdue holds the "completed" text once a recurrence has ended.
CREATE TABLE Recurrents (
	rowId INTEGER PRIMARY KEY,
	type TEXT DEFAULT '',
	cycle TEXT DEFAULT '',
	startdate TEXT DEFAULT '',
	enddate TEXT DEFAULT '',
	lastdue TEXT DEFAULT '',
	nextdue TEXT DEFAULT '',
	amount TEXT DEFAULT '',
	toaccountamount TEXT DEFAULT '',
	payee TEXT DEFAULT '',
	account TEXT DEFAULT '',
	category TEXT DEFAULT '',
	subcategory TEXT DEFAULT '',
	notes TEXT DEFAULT '',
	catimage TEXT DEFAULT '',
	ending TEXT DEFAULT '',
	futureentries TEXT DEFAULT '',
	paymentstatus TEXT DEFAULT '',
	paymentmethod TEXT DEFAULT '',
	currency TEXT DEFAULT '',
	tocurrency TEXT DEFAULT '',
	tags TEXT DEFAULT ''
);

-- Budgets are keyed by (category, subcategory, currency); Date and ToDate bound the period.
CREATE TABLE budget (
	rowId INTEGER PRIMARY KEY,
	category TEXT DEFAULT '',
	subcategory TEXT DEFAULT '',
	subCatImage TEXT DEFAULT '',
	ExpenseType TEXT DEFAULT '',
	amount TEXT DEFAULT '',
	Cycle TEXT DEFAULT '',
	Date TEXT DEFAULT '',
	ToDate TEXT DEFAULT '',
	rollover TEXT DEFAULT '',
	rolloveramount TEXT DEFAULT '',
	perdayAmount TEXT DEFAULT '',
	currency TEXT DEFAULT ''
);

CREATE TABLE BudgetHistory (
	rowId INTEGER PRIMARY KEY,
	Category TEXT DEFAULT '',
	SubCategory TEXT DEFAULT '',
	subCatImage TEXT DEFAULT '',
	ExpType TEXT DEFAULT '',
	Amount TEXT DEFAULT '',
	Cycle TEXT DEFAULT '',
	FromDate TEXT DEFAULT '',
	ToDate TEXT DEFAULT '',
	rollover TEXT DEFAULT '',
	rolloveramount TEXT DEFAULT '',
	perdayAmount TEXT DEFAULT '',
	currency TEXT DEFAULT ''
);

CREATE TABLE budgetincome (
	rowId INTEGER PRIMARY KEY,
	category TEXT DEFAULT '',
	subcategory TEXT DEFAULT '',
	subCatImage TEXT DEFAULT '',
	IncomeType TEXT DEFAULT '',
	amount TEXT DEFAULT '',
	Cycle TEXT DEFAULT '',
	Date TEXT DEFAULT '',
	ToDate TEXT DEFAULT '',
	rollover TEXT DEFAULT '',
	rolloveramount TEXT DEFAULT '',
	perdayAmount TEXT DEFAULT '',
	currency TEXT DEFAULT ''
);

CREATE TABLE BudgetHistoryIncome (
	rowId INTEGER PRIMARY KEY,
	Category TEXT DEFAULT '',
	SubCategory TEXT DEFAULT '',
	subCatImage TEXT DEFAULT '',
	IncType TEXT DEFAULT '',
	Amount TEXT DEFAULT '',
	Cycle TEXT DEFAULT '',
	FromDate TEXT DEFAULT '',
	ToDate TEXT DEFAULT '',
	rollover TEXT DEFAULT '',
	rolloveramount TEXT DEFAULT '',
	perdayAmount TEXT DEFAULT '',
	currency TEXT DEFAULT ''
);

-- Categories, sub-categories, statuses, payment methods and tags are seeded by the first run.
CREATE TABLE categories (
	rowId INTEGER PRIMARY KEY,
	catName TEXT DEFAULT '',
	catImage TEXT DEFAULT ''
);

-- Sub-categories refer to their main category by name (catName).
CREATE TABLE subCategories (
	rowId INTEGER PRIMARY KEY,
	subcatName TEXT DEFAULT '',
	subcatImage TEXT DEFAULT '',
	catName TEXT DEFAULT ''
);

CREATE TABLE Payees (
	rowId INTEGER PRIMARY KEY,
	payeeName TEXT DEFAULT '',
	phoneNumber TEXT DEFAULT '',
	accountNumber TEXT DEFAULT '',
	website TEXT DEFAULT '',
	payeetype TEXT DEFAULT '',
	notes TEXT DEFAULT ''
);

CREATE TABLE TransactionStatus (
	rowId INTEGER PRIMARY KEY,
	statusname TEXT DEFAULT '',
	temp1 TEXT DEFAULT ''
);

CREATE TABLE PaymentMethod (
	rowId INTEGER PRIMARY KEY,
	paymentname TEXT DEFAULT '',
	temp1 TEXT DEFAULT ''
);

CREATE TABLE Tags (
	rowId INTEGER PRIMARY KEY,
	name TEXT DEFAULT '',
	temp1 TEXT DEFAULT ''
);

CREATE TABLE Receipts (
	rowId INTEGER PRIMARY KEY,
	imageName TEXT DEFAULT '',
	temp1 TEXT DEFAULT '',
	temp2 TEXT DEFAULT ''
);

-- One setting per row, the value in savedcurrency: 1 currency code, 2 PIN, 3 amount format,
-- 4 date format, 5 home summary, 6 reminder days, 7 trial start date. Rows are only updated,
-- never inserted, so all seven must exist. "NILL" means not set: row 1 until StartUpCurrency
-- (or StartUpPassword's fallback) saves a currency, row 2 while no PIN is set, row 7 until the
-- trial count starts.
CREATE TABLE SavedCurrency (
	rowid INTEGER PRIMARY KEY,
	savedcurrency TEXT DEFAULT '',
	Position TEXT DEFAULT '',
	SavedcurrencyName TEXT DEFAULT ''
);
INSERT INTO SavedCurrency (rowid, savedcurrency, Position, SavedcurrencyName) VALUES
	(1, 'NILL', '0', 'NILL'),
	(2, 'NILL', NULL, NULL),
	(3, '0', NULL, NULL),
	(4, '0', NULL, NULL),
	(5, '0', NULL, NULL),
	(6, '0', NULL, NULL),
	(7, 'NILL', NULL, NULL);

-- ISO 4217 currencies; the code lists CurrencyCode (ascending) and passes each code to
-- java.util.Currency.getInstance, so only codes Java knows belong here.
CREATE TABLE Currency (
	currencyrowId INTEGER PRIMARY KEY,
	CurrencyName TEXT DEFAULT '',
	CurrencySymbol TEXT DEFAULT '',
	CurrencyCode TEXT DEFAULT ''
);
INSERT INTO Currency (CurrencyCode, CurrencyName, CurrencySymbol) VALUES
	('AED', 'UAE Dirham', 'د.إ'),
	('AFN', 'Afghan Afghani', '؋'),
	('ALL', 'Albanian Lek', 'L'),
	('AMD', 'Armenian Dram', '֏'),
	('ANG', 'Netherlands Antillean Guilder', 'ƒ'),
	('AOA', 'Angolan Kwanza', 'Kz'),
	('ARS', 'Argentine Peso', '$'),
	('AUD', 'Australian Dollar', 'A$'),
	('AWG', 'Aruban Florin', 'ƒ'),
	('AZN', 'Azerbaijani Manat', '₼'),
	('BAM', 'Bosnia-Herzegovina Convertible Mark', 'KM'),
	('BBD', 'Barbadian Dollar', '$'),
	('BDT', 'Bangladeshi Taka', '৳'),
	('BGN', 'Bulgarian Lev', 'лв'),
	('BHD', 'Bahraini Dinar', '.د.ب'),
	('BIF', 'Burundian Franc', 'FBu'),
	('BMD', 'Bermudan Dollar', '$'),
	('BND', 'Brunei Dollar', '$'),
	('BOB', 'Bolivian Boliviano', 'Bs.'),
	('BRL', 'Brazilian Real', 'R$'),
	('BSD', 'Bahamian Dollar', '$'),
	('BTN', 'Bhutanese Ngultrum', 'Nu.'),
	('BWP', 'Botswanan Pula', 'P'),
	('BYN', 'Belarusian Ruble', 'Br'),
	('BZD', 'Belize Dollar', 'BZ$'),
	('CAD', 'Canadian Dollar', 'CA$'),
	('CDF', 'Congolese Franc', 'FC'),
	('CHF', 'Swiss Franc', 'CHF'),
	('CLP', 'Chilean Peso', '$'),
	('CNY', 'Chinese Yuan', '¥'),
	('COP', 'Colombian Peso', '$'),
	('CRC', 'Costa Rican Colón', '₡'),
	('CUP', 'Cuban Peso', '$'),
	('CVE', 'Cape Verdean Escudo', '$'),
	('CZK', 'Czech Koruna', 'Kč'),
	('DJF', 'Djiboutian Franc', 'Fdj'),
	('DKK', 'Danish Krone', 'kr'),
	('DOP', 'Dominican Peso', 'RD$'),
	('DZD', 'Algerian Dinar', 'دج'),
	('EGP', 'Egyptian Pound', 'E£'),
	('ERN', 'Eritrean Nakfa', 'Nfk'),
	('ETB', 'Ethiopian Birr', 'Br'),
	('EUR', 'Euro', '€'),
	('FJD', 'Fijian Dollar', '$'),
	('FKP', 'Falkland Islands Pound', '£'),
	('GBP', 'British Pound', '£'),
	('GEL', 'Georgian Lari', '₾'),
	('GHS', 'Ghanaian Cedi', '₵'),
	('GIP', 'Gibraltar Pound', '£'),
	('GMD', 'Gambian Dalasi', 'D'),
	('GNF', 'Guinean Franc', 'FG'),
	('GTQ', 'Guatemalan Quetzal', 'Q'),
	('GYD', 'Guyanaese Dollar', '$'),
	('HKD', 'Hong Kong Dollar', 'HK$'),
	('HNL', 'Honduran Lempira', 'L'),
	('HTG', 'Haitian Gourde', 'G'),
	('HUF', 'Hungarian Forint', 'Ft'),
	('IDR', 'Indonesian Rupiah', 'Rp'),
	('ILS', 'Israeli New Shekel', '₪'),
	('INR', 'Indian Rupee', '₹'),
	('IQD', 'Iraqi Dinar', 'ع.د'),
	('IRR', 'Iranian Rial', '﷼'),
	('ISK', 'Icelandic Króna', 'kr'),
	('JMD', 'Jamaican Dollar', 'J$'),
	('JOD', 'Jordanian Dinar', 'د.ا'),
	('JPY', 'Japanese Yen', '¥'),
	('KES', 'Kenyan Shilling', 'KSh'),
	('KGS', 'Kyrgystani Som', 'с'),
	('KHR', 'Cambodian Riel', '៛'),
	('KMF', 'Comorian Franc', 'CF'),
	('KPW', 'North Korean Won', '₩'),
	('KRW', 'South Korean Won', '₩'),
	('KWD', 'Kuwaiti Dinar', 'د.ك'),
	('KYD', 'Cayman Islands Dollar', '$'),
	('KZT', 'Kazakhstani Tenge', '₸'),
	('LAK', 'Laotian Kip', '₭'),
	('LBP', 'Lebanese Pound', 'ل.ل'),
	('LKR', 'Sri Lankan Rupee', 'Rs'),
	('LRD', 'Liberian Dollar', '$'),
	('LSL', 'Lesotho Loti', 'L'),
	('LYD', 'Libyan Dinar', 'ل.د'),
	('MAD', 'Moroccan Dirham', 'د.م.'),
	('MDL', 'Moldovan Leu', 'L'),
	('MGA', 'Malagasy Ariary', 'Ar'),
	('MKD', 'Macedonian Denar', 'ден'),
	('MMK', 'Myanmar Kyat', 'K'),
	('MNT', 'Mongolian Tugrik', '₮'),
	('MOP', 'Macanese Pataca', 'MOP$'),
	('MRU', 'Mauritanian Ouguiya', 'UM'),
	('MUR', 'Mauritian Rupee', '₨'),
	('MVR', 'Maldivian Rufiyaa', 'Rf'),
	('MWK', 'Malawian Kwacha', 'MK'),
	('MXN', 'Mexican Peso', 'MX$'),
	('MYR', 'Malaysian Ringgit', 'RM'),
	('MZN', 'Mozambican Metical', 'MT'),
	('NAD', 'Namibian Dollar', '$'),
	('NGN', 'Nigerian Naira', '₦'),
	('NIO', 'Nicaraguan Córdoba', 'C$'),
	('NOK', 'Norwegian Krone', 'kr'),
	('NPR', 'Nepalese Rupee', '₨'),
	('NZD', 'New Zealand Dollar', 'NZ$'),
	('OMR', 'Omani Rial', 'ر.ع.'),
	('PAB', 'Panamanian Balboa', 'B/.'),
	('PEN', 'Peruvian Sol', 'S/'),
	('PGK', 'Papua New Guinean Kina', 'K'),
	('PHP', 'Philippine Peso', '₱'),
	('PKR', 'Pakistani Rupee', '₨'),
	('PLN', 'Polish Zloty', 'zł'),
	('PYG', 'Paraguayan Guarani', '₲'),
	('QAR', 'Qatari Riyal', 'ر.ق'),
	('RON', 'Romanian Leu', 'lei'),
	('RSD', 'Serbian Dinar', 'дин.'),
	('RUB', 'Russian Ruble', '₽'),
	('RWF', 'Rwandan Franc', 'FRw'),
	('SAR', 'Saudi Riyal', 'ر.س'),
	('SBD', 'Solomon Islands Dollar', '$'),
	('SCR', 'Seychellois Rupee', '₨'),
	('SDG', 'Sudanese Pound', 'ج.س.'),
	('SEK', 'Swedish Krona', 'kr'),
	('SGD', 'Singapore Dollar', 'S$'),
	('SHP', 'St. Helena Pound', '£'),
	('SLL', 'Sierra Leonean Leone', 'Le'),
	('SOS', 'Somali Shilling', 'Sh'),
	('SRD', 'Surinamese Dollar', '$'),
	('SSP', 'South Sudanese Pound', '£'),
	('STN', 'São Tomé & Príncipe Dobra', 'Db'),
	('SYP', 'Syrian Pound', '£'),
	('SZL', 'Swazi Lilangeni', 'E'),
	('THB', 'Thai Baht', '฿'),
	('TJS', 'Tajikistani Somoni', 'SM'),
	('TMT', 'Turkmenistani Manat', 'm'),
	('TND', 'Tunisian Dinar', 'د.ت'),
	('TOP', 'Tongan Paʻanga', 'T$'),
	('TRY', 'Turkish Lira', '₺'),
	('TTD', 'Trinidad & Tobago Dollar', 'TT$'),
	('TWD', 'New Taiwan Dollar', 'NT$'),
	('TZS', 'Tanzanian Shilling', 'TSh'),
	('UAH', 'Ukrainian Hryvnia', '₴'),
	('UGX', 'Ugandan Shilling', 'USh'),
	('USD', 'US Dollar', '$'),
	('UYU', 'Uruguayan Peso', '$U'),
	('UZS', 'Uzbekistani Som', 'soʻm'),
	('VES', 'Venezuelan Bolívar', 'Bs.S'),
	('VND', 'Vietnamese Dong', '₫'),
	('VUV', 'Vanuatu Vatu', 'VT'),
	('WST', 'Samoan Tala', 'WS$'),
	('XAF', 'Central African CFA Franc', 'FCFA'),
	('XCD', 'East Caribbean Dollar', 'EC$'),
	('XOF', 'West African CFA Franc', 'CFA'),
	('XPF', 'CFP Franc', '₣'),
	('YER', 'Yemeni Rial', '﷼'),
	('ZAR', 'South African Rand', 'R'),
	('ZMW', 'Zambian Kwacha', 'ZK');
