-- Schema and seed rows of assets/budget.db, the database DBAdapt copies into place on first run
-- (its onCreate is empty). The build runs: sqlite3 <assets>/budget.db < src/main/sql/budget.sql
-- Column names are the KEY_* constants of DBAdapt, in their declaration order. The code stores
-- every value, amounts and dates included, as text (dates as yyyy-MM-dd, compared as text;
-- amounts summed with sum()), so all value columns are TEXT. Columns left out of an insert stay
-- NULL, which the "ToDate != ''" filters rely on to skip budget rows without a period.

-- DBAdapt and DBAdaptTemp use DATABASE_VERSION 1 with an empty onUpgrade.
PRAGMA user_version = 1;

-- Locale table Android's SQLiteDatabase expects in a database opened without NO_LOCALIZED_COLLATORS.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE Accounts (
	rowId INTEGER PRIMARY KEY,
	accountName TEXT,
	accountType TEXT,
	accountBalance TEXT,
	currency TEXT,
	defaultstatus TEXT,
	defaultpayment TEXT,
	notes TEXT,
	addintotal TEXT,
	addinbudget TEXT,
	addincomeinbudget TEXT,
	accountDate TEXT,
	icon TEXT,
	receipt TEXT,
	addfuturetransactions TEXT
);

CREATE TABLE Expense (
	rowId INTEGER PRIMARY KEY,
	category TEXT,
	subCategory TEXT,
	date TEXT,
	amount TEXT,
	payee TEXT,
	account TEXT,
	notes TEXT,
	imageName TEXT,
	receipt TEXT,
	currency TEXT,
	tags TEXT,
	paymentstatus TEXT,
	paymentmethod TEXT,
	recid TEXT
);

CREATE TABLE Income (
	rowId INTEGER PRIMARY KEY,
	category TEXT,
	subCategory TEXT,
	date TEXT,
	amount TEXT,
	payee TEXT,
	account TEXT,
	notes TEXT,
	imageName TEXT,
	receipt TEXT,
	currency TEXT,
	tags TEXT,
	paymentstatus TEXT,
	paymentmethod TEXT,
	recid TEXT
);

CREATE TABLE AccountTransfer (
	rowId INTEGER PRIMARY KEY,
	Date TEXT,
	receipt TEXT,
	FromAccount TEXT,
	ToAccount TEXT,
	FromAmount TEXT,
	ToAmount TEXT,
	FromCurrency TEXT,
	ToCurrency TEXT,
	paymentstatus TEXT,
	paymentmethod TEXT,
	notes TEXT,
	recid TEXT
);

-- payee holds the account name when billType is the "transfer" text; PaidMethod is the status.
CREATE TABLE Bills (
	rowId INTEGER PRIMARY KEY,
	billType TEXT,
	payee TEXT,
	category TEXT,
	subCategory TEXT,
	catImage TEXT,
	billAmount TEXT,
	billDueOn TEXT,
	PaidMethod TEXT,
	accountPaidFrom TEXT,
	accountcurrency TEXT,
	notes TEXT,
	expbillrowid TEXT,
	recid TEXT
);

-- nextdue holds the "completed" text once a recurrence has ended.
CREATE TABLE Recurrents (
	rowId INTEGER PRIMARY KEY,
	type TEXT,
	cycle TEXT,
	startdate TEXT,
	enddate TEXT,
	lastdue TEXT,
	nextdue TEXT,
	amount TEXT,
	toaccountamount TEXT,
	payee TEXT,
	account TEXT,
	category TEXT,
	subcategory TEXT,
	notes TEXT,
	catimage TEXT,
	ending TEXT,
	futureentries TEXT,
	paymentstatus TEXT,
	paymentmethod TEXT,
	currency TEXT,
	tocurrency TEXT,
	tags TEXT
);

-- Budgets are keyed by (category, subcategory, currency); Date and ToDate bound the period.
CREATE TABLE budget (
	rowId INTEGER PRIMARY KEY,
	category TEXT,
	subcategory TEXT,
	subCatImage TEXT,
	ExpenseType TEXT,
	amount TEXT,
	Cycle TEXT,
	Date TEXT,
	ToDate TEXT,
	rollover TEXT,
	rolloveramount TEXT,
	perdayAmount TEXT,
	currency TEXT
);

CREATE TABLE BudgetHistory (
	rowId INTEGER PRIMARY KEY,
	Category TEXT,
	SubCategory TEXT,
	subCatImage TEXT,
	ExpType TEXT,
	Amount TEXT,
	Cycle TEXT,
	FromDate TEXT,
	ToDate TEXT,
	rollover TEXT,
	rolloveramount TEXT,
	perdayAmount TEXT,
	currency TEXT
);

CREATE TABLE budgetincome (
	rowId INTEGER PRIMARY KEY,
	category TEXT,
	subcategory TEXT,
	subCatImage TEXT,
	IncomeType TEXT,
	amount TEXT,
	Cycle TEXT,
	Date TEXT,
	ToDate TEXT,
	rollover TEXT,
	rolloveramount TEXT,
	perdayAmount TEXT,
	currency TEXT
);

CREATE TABLE BudgetHistoryIncome (
	rowId INTEGER PRIMARY KEY,
	Category TEXT,
	SubCategory TEXT,
	subCatImage TEXT,
	IncType TEXT,
	Amount TEXT,
	Cycle TEXT,
	FromDate TEXT,
	ToDate TEXT,
	rollover TEXT,
	rolloveramount TEXT,
	perdayAmount TEXT,
	currency TEXT
);

-- Categories, sub-categories, statuses, payment methods and tags are seeded by the first run.
CREATE TABLE categories (
	rowId INTEGER PRIMARY KEY,
	catName TEXT,
	catImage TEXT
);

-- Sub-categories refer to their main category by name (catName).
CREATE TABLE subCategories (
	rowId INTEGER PRIMARY KEY,
	subcatName TEXT,
	subcatImage TEXT,
	catName TEXT
);

CREATE TABLE Payees (
	rowId INTEGER PRIMARY KEY,
	payeeName TEXT,
	phoneNumber TEXT,
	accountNumber TEXT,
	website TEXT,
	payeetype TEXT,
	notes TEXT
);

CREATE TABLE TransactionStatus (
	rowId INTEGER PRIMARY KEY,
	statusname TEXT,
	temp1 TEXT
);

CREATE TABLE PaymentMethod (
	rowId INTEGER PRIMARY KEY,
	paymentname TEXT,
	temp1 TEXT
);

CREATE TABLE Tags (
	rowId INTEGER PRIMARY KEY,
	name TEXT,
	temp1 TEXT
);

CREATE TABLE Receipts (
	rowId INTEGER PRIMARY KEY,
	imageName TEXT,
	temp1 TEXT,
	temp2 TEXT
);

-- One setting per row, the value in savedcurrency: 1 currency code, 2 PIN, 3 amount format,
-- 4 date format, 5 home summary, 6 reminder days, 7 trial start date. Rows are only updated,
-- never inserted, so all seven must exist. "NILL" means not set: row 1 until StartUpCurrency
-- (or StartUpPassword's fallback) saves a currency, row 2 while no PIN is set, row 7 until the
-- trial count starts.
CREATE TABLE SavedCurrency (
	rowid INTEGER PRIMARY KEY,
	savedcurrency TEXT,
	Position TEXT,
	SavedcurrencyName TEXT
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
	CurrencyName TEXT,
	CurrencySymbol TEXT,
	CurrencyCode TEXT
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
