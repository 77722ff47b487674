/*
 * Holds a fixed two-way lookup between country names and two-letter codes. A static block feeds
 * each pair through addEntry, which writes it into both maps, and the two getters only read them
 * afterwards. Lookups are exact string matches, so spelling, spacing and letter case must agree
 * with the stored entries. Anything unmatched, null included, returns null.
 */
package com.obbevio.logbook.airports;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, and the tables are built once at class initialization. The JVM finishes
 * that before any caller can reach the getters, so the later unsynchronized reads see complete
 * maps.
 */
public class CountryCodes {
    /**
     * Name-to-code direction, read by getCountryCode. Keys are names exactly as written in the
     * entries below, e.g. "Germany" maps to "DE".
     */
    private static final Map<String, String> countryToCode = new HashMap<>();
    /**
     * Code-to-name direction, read by getCountryName. Keys are upper-case codes, so "DE" finds
     * "Germany" but "de" finds nothing.
     */
    private static final Map<String, String> codeToCountry = new HashMap<>();

    static {
        // Entries run in code order from AD to ZW, which makes a missing or repeated code easy to
        // spot. A repeat would overwrite the pair in one map while the other map kept the old one.
        addEntry("Andorra", "AD");
        addEntry("United Arab Emirates", "AE");
        addEntry("Afghanistan", "AF");
        addEntry("Antigua and Barbuda", "AG");
        addEntry("Anguilla", "AI");
        addEntry("Albania", "AL");
        addEntry("Armenia", "AM");
        addEntry("Angola", "AO");
        addEntry("Antarctica", "AQ");
        addEntry("Argentina", "AR");
        addEntry("American Samoa", "AS");
        addEntry("Austria", "AT");
        addEntry("Australia", "AU");
        addEntry("Aruba", "AW");
        addEntry("Aland Islands", "AX");
        addEntry("Azerbaijan", "AZ");
        addEntry("Bosnia and Herzegovina", "BA");
        addEntry("Barbados", "BB");
        addEntry("Bangladesh", "BD");
        addEntry("Belgium", "BE");
        addEntry("Burkina Faso", "BF");
        addEntry("Bulgaria", "BG");
        addEntry("Bahrain", "BH");
        addEntry("Burundi", "BI");
        addEntry("Benin", "BJ");
        addEntry("Saint Barth", "BL");
        addEntry("Bermuda", "BM");
        addEntry("Brunei", "BN");
        addEntry("Bolivia", "BO");
        addEntry("Caribbean Netherlands", "BQ");
        addEntry("Brazil", "BR");
        addEntry("Bahamas", "BS");
        addEntry("Bhutan", "BT");
        addEntry("Bouvet Island", "BV");
        addEntry("Botswana", "BW");
        addEntry("Belarus", "BY");
        addEntry("Belize", "BZ");
        // Names are stored in a short English form, so getCountryCode("Canada") returns "CA" while
        // a longer official title finds nothing.
        addEntry("Canada", "CA");
        addEntry("Cocos ", "CC");
        addEntry("Democratic Republic of the Congo", "CD");
        addEntry("Central African Republic", "CF");
        addEntry("Republic of the Congo", "CG");
        addEntry("Switzerland", "CH");
        addEntry("Cote d'Ivoire", "CI");
        addEntry("Cook Islands", "CK");
        addEntry("Chile", "CL");
        addEntry("Cameroon", "CM");
        addEntry("China", "CN");
        addEntry("Colombia", "CO");
        addEntry("Costa Rica", "CR");
        addEntry("Cuba", "CU");
        addEntry("Cape Verde", "CV");
        addEntry("Cura", "CW");
        addEntry("Christmas Island", "CX");
        addEntry("Cyprus", "CY");
        addEntry("Czech Republic", "CZ");
        addEntry("Germany", "DE");
        addEntry("Djibouti", "DJ");
        addEntry("Denmark", "DK");
        addEntry("Dominica", "DM");
        addEntry("Dominican Republic", "DO");
        addEntry("Algeria", "DZ");
        addEntry("Ecuador", "EC");
        addEntry("Estonia", "EE");
        addEntry("Egypt", "EG");
        addEntry("Western Sahara", "EH");
        addEntry("Eritrea", "ER");
        addEntry("Spain", "ES");
        addEntry("Ethiopia", "ET");
        addEntry("Finland", "FI");
        addEntry("Fiji", "FJ");
        addEntry("Falkland Islands", "FK");
        addEntry("Federated States of Micronesia", "FM");
        addEntry("Faroe Islands", "FO");
        addEntry("France", "FR");
        addEntry("Gabon", "GA");
        // The code stored here is "GB", so getCountryName("UK") returns null and
        // getCountryCode("United Kingdom") returns "GB".
        addEntry("United Kingdom", "GB");
        addEntry("Grenada", "GD");
        addEntry("Georgia", "GE");
        addEntry("French Guiana", "GF");
        addEntry("Guernsey", "GG");
        addEntry("Ghana", "GH");
        addEntry("Gibraltar", "GI");
        addEntry("Greenland", "GL");
        addEntry("Gambia", "GM");
        addEntry("Guinea", "GN");
        addEntry("Guadeloupe", "GP");
        addEntry("Equatorial Guinea", "GQ");
        addEntry("Greece", "GR");
        addEntry("South Georgia and the South Sandwich Islands", "GS");
        addEntry("Guatemala", "GT");
        addEntry("Guam", "GU");
        addEntry("Guinea-Bissau", "GW");
        addEntry("Guyana", "GY");
        addEntry("Hong Kong", "HK");
        addEntry("Heard Island and McDonald Islands", "HM");
        addEntry("Honduras", "HN");
        addEntry("Croatia", "HR");
        addEntry("Haiti", "HT");
        addEntry("Hungary", "HU");
        addEntry("Indonesia", "ID");
        addEntry("Ireland", "IE");
        addEntry("Israel", "IL");
        addEntry("Isle of Man", "IM");
        addEntry("India", "IN");
        addEntry("British Indian Ocean Territory", "IO");
        addEntry("Iraq", "IQ");
        addEntry("Iran", "IR");
        addEntry("Iceland", "IS");
        addEntry("Italy", "IT");
        addEntry("Jersey", "JE");
        addEntry("Jamaica", "JM");
        addEntry("Jordan", "JO");
        addEntry("Japan", "JP");
        addEntry("Kenya", "KE");
        addEntry("Kyrgyzstan", "KG");
        addEntry("Cambodia", "KH");
        addEntry("Kiribati", "KI");
        addEntry("Comoros", "KM");
        // Abbreviations vary between entries: this name uses "St" without a period, while "Saint
        // Helena" and "Saint Pierre and Miquelon" spell the word out. Callers must match whichever
        // form is stored.
        addEntry("St Kitts and Nevis", "KN");
        // North and South Korea are separate names with codes "KP" and "KR"; there is no plain
        // "Korea" key.
        addEntry("North Korea", "KP");
        addEntry("South Korea", "KR");
        addEntry("Kuwait", "KW");
        addEntry("Cayman Islands", "KY");
        addEntry("Kazakhstan", "KZ");
        addEntry("Laos", "LA");
        addEntry("Lebanon", "LB");
        addEntry("St Lucia", "LC");
        addEntry("Liechtenstein", "LI");
        addEntry("Sri Lanka", "LK");
        addEntry("Liberia", "LR");
        addEntry("Lesotho", "LS");
        addEntry("Lithuania", "LT");
        addEntry("Luxembourg", "LU");
        addEntry("Latvia", "LV");
        addEntry("Libya", "LY");
        addEntry("Morocco", "MA");
        addEntry("Monaco", "MC");
        addEntry("Moldova", "MD");
        addEntry("Montenegro", "ME");
        // The stored name is "Collectivity of Saint Martin", so a lookup by "Saint Martin" alone
        // returns null. The entry "Sint Maarten" has its own code, "SX".
        addEntry("Collectivity of Saint Martin", "MF");
        addEntry("Madagascar", "MG");
        addEntry("Marshall Islands", "MH");
        addEntry("Macedonia", "MK");
        addEntry("Mali", "ML");
        addEntry("Myanmar", "MM");
        addEntry("Mongolia", "MN");
        addEntry("Macau", "MO");
        addEntry("Northern Mariana Islands", "MP");
        addEntry("Martinique", "MQ");
        addEntry("Mauritania", "MR");
        addEntry("Montserrat", "MS");
        addEntry("Malta", "MT");
        addEntry("Mauritius", "MU");
        addEntry("Maldives", "MV");
        addEntry("Malawi", "MW");
        addEntry("Mexico", "MX");
        addEntry("Malaysia", "MY");
        addEntry("Mozambique", "MZ");
        addEntry("Namibia", "NA");
        addEntry("New Caledonia", "NC");
        addEntry("Niger", "NE");
        addEntry("Norfolk Island", "NF");
        addEntry("Nigeria", "NG");
        addEntry("Nicaragua", "NI");
        addEntry("Netherlands", "NL");
        addEntry("Norway", "NO");
        addEntry("Nepal", "NP");
        addEntry("Nauru", "NR");
        addEntry("Niue", "NU");
        addEntry("New Zealand", "NZ");
        addEntry("Oman", "OM");
        addEntry("Panama", "PA");
        addEntry("Peru", "PE");
        addEntry("French Polynesia", "PF");
        addEntry("Papua New Guinea", "PG");
        addEntry("Philippines", "PH");
        addEntry("Pakistan", "PK");
        addEntry("Poland", "PL");
        addEntry("Saint Pierre and Miquelon", "PM");
        addEntry("Pitcairn Islands", "PN");
        addEntry("Puerto Rico", "PR");
        addEntry("Palestinian Territory", "PS");
        addEntry("Portugal", "PT");
        addEntry("Palau", "PW");
        addEntry("Paraguay", "PY");
        addEntry("Qatar", "QA");
        addEntry("Reunion", "RE");
        addEntry("Romania", "RO");
        addEntry("Serbia", "RS");
        addEntry("Russia", "RU");
        addEntry("Rwanda", "RW");
        addEntry("Saudi Arabia", "SA");
        addEntry("Solomon Islands", "SB");
        addEntry("Seychelles", "SC");
        addEntry("Sudan", "SD");
        addEntry("Sweden", "SE");
        addEntry("Singapore", "SG");
        addEntry("Saint Helena", "SH");
        addEntry("Slovenia", "SI");
        addEntry("Svalbard and Jan Mayen", "SJ");
        addEntry("Slovakia", "SK");
        addEntry("Sierra Leone", "SL");
        addEntry("San Marino", "SM");
        addEntry("Senegal", "SN");
        addEntry("Somalia", "SO");
        addEntry("Suriname", "SR");
        addEntry("South Sudan", "SS");
        addEntry("Sao Tome and Principe", "ST");
        addEntry("El Salvador", "SV");
        addEntry("Sint Maarten", "SX");
        addEntry("Syria", "SY");
        addEntry("Swaziland", "SZ");
        addEntry("Turks and Caicos Islands", "TC");
        addEntry("Chad", "TD");
        addEntry("French Southern and Antarctic Lands", "TF");
        addEntry("Togo", "TG");
        addEntry("Thailand", "TH");
        addEntry("Tajikistan", "TJ");
        addEntry("Tokelau", "TK");
        addEntry("Timor-Leste", "TL");
        addEntry("Turkmenistan", "TM");
        addEntry("Tunisia", "TN");
        addEntry("Tonga", "TO");
        addEntry("Turkey", "TR");
        addEntry("Trinidad and Tobago", "TT");
        addEntry("Tuvalu", "TV");
        addEntry("Taiwan", "TW");
        addEntry("Tanzania", "TZ");
        addEntry("Ukraine", "UA");
        addEntry("Uganda", "UG");
        addEntry("United States Minor Outlying Islands", "UM");
        // Territories have codes of their own, e.g. "United States" gives "US" but "Puerto Rico"
        // gives "PR".
        addEntry("United States", "US");
        addEntry("Uruguay", "UY");
        addEntry("Uzbekistan", "UZ");
        addEntry("Vatican City", "VA");
        addEntry("St Vincent and the Grenadines", "VC");
        addEntry("Venezuela", "VE");
        addEntry("British Virgin Islands", "VG");
        addEntry("United States Virgin Islands", "VI");
        addEntry("Vietnam", "VN");
        addEntry("Vanuatu", "VU");
        addEntry("Wallis and Futuna", "WF");
        addEntry("Samoa", "WS");
        addEntry("Yemen", "YE");
        addEntry("Mayotte", "YT");
        addEntry("South Africa", "ZA");
        addEntry("Zambia", "ZM");
        addEntry("Zimbabwe", "ZW");

        // Added after the sorted run and outside code order. Its position does not change lookups,
        // since insertion order has no effect on a HashMap get.
        addEntry("Kosovo", "KS");
    }

    /**
     * Writes the pair into both maps and is the only place either map is filled, so the two mirror
     * each other as long as no name or code is repeated.
     */
    private static void addEntry(String country, String code) {
        countryToCode.put(country, code);
        // Putting the same code twice replaces its name here, while the old name in countryToCode
        // still points to that code.
        codeToCountry.put(code, country);
    }

    /**
     * Returns the stored name for an exact code, e.g. "FR" gives "France". An unknown code, a
     * lower-case code or null gives null, since HashMap.get accepts a null key and simply finds no
     * entry.
     */
    public static String getCountryName(String countryCode) {
        return codeToCountry.get(countryCode);
    }

    /**
     * Reverse lookup, e.g. "France" gives "FR". The name must match the stored spelling, spacing
     * and case character for character, or null comes back.
     */
    public static String getCountryCode(String countryName) {
        return countryToCode.get(countryName);
    }
}
