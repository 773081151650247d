/*
 * Holds static game tuning data and small rules: a reward table, per-locale limits and
 * blocked-word lists, a flag table, a hint count scaled by a number, a level eligibility test, and
 * shop product registration. The class is abstract and has only static members, so everything is
 * reached through the class itself. Tables are filled when the class loads. registerPurchases is
 * the one member that writes elsewhere: it fills ShopScreen.itemInfo each time it is called.
 */
package game.puzzle;

import app.luckywheel.RevealItem;
import app.luckywheel.RewardKind;

import util.MathUtils;

import assets.RevealSkins;

import locale.LocaleLimit;

import shop.ProductDetails;
import shop.ShopScreen;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GameConfig {

    /**
     * Eight entries. Each label string matches its numeric amount. Coin rewards carry amounts 25,
     * 50, 500 and 750, and every reveal-type reward carries 1. The last column adds up to 100
     * (17+16+16+1+16+17+16+1).
     */
    public static RevealItem[] rewards = new RevealItem[] {
        new RevealItem("25",    RewardKind.COINS,                 25,   17),
        new RevealItem("50",    RewardKind.COINS,                 50,   16),
        new RevealItem("1",     RewardKind.FINGER_REVEAL,          1,   16),
        new RevealItem("500",   RewardKind.COINS,                500,    1),
        new RevealItem("1",     RewardKind.ROCKET_REVEAL,          1,   16),
        new RevealItem("1",     RewardKind.SINGLE_RANDOM_REVEAL,   1,   17),
        new RevealItem("1",     RewardKind.MULTI_RANDOM_REVEAL,    1,   16),
        new RevealItem("750",   RewardKind.COINS,                750,    1)};

    /**
     * LinkedHashMap keeps insertion order, so iterating yields the locale codes in the
     * alphabetical order written here. The field is declared as a raw Map, so readers get Object
     * values and must cast to LocaleLimit.
     */
    public static Map localeLimits = new LinkedHashMap<String, LocaleLimit>() {{
        put("az", new LocaleLimit(5005));
        put("be", new LocaleLimit(3791));
        put("da", new LocaleLimit(5500));
        put("de", new LocaleLimit(5000));
        put("en", new LocaleLimit(10034));
        put("es", new LocaleLimit(5000));
        put("fi", new LocaleLimit(5500));
        put("fr", new LocaleLimit(5500));
        put("id", new LocaleLimit(751));
        put("it", new LocaleLimit(2271));
        put("kk", new LocaleLimit(5000));
        put("ky", new LocaleLimit(5140));
        put("nl", new LocaleLimit(5000));
        put("no", new LocaleLimit(5500));
        put("pl", new LocaleLimit(5000));
        put("pt", new LocaleLimit(5000));
        put("ru", new LocaleLimit(5255));
        put("tk", new LocaleLimit(5500));
        put("tr", new LocaleLimit(10032));
        put("uk", new LocaleLimit(5095));
        put("uz", new LocaleLimit(5501));
    }};

    /**
     * Uses the same 21 locale keys as localeLimits, in the same order. The declared type is a raw
     * Map, so values must be cast to String[]. Plain ASCII entries are all upper case.
     */
    public static Map badWordsByLocale = new LinkedHashMap<String, String[]>() {{
        // A locale with no words still gets an empty array, so a lookup by any of these keys
        // returns a non-null array.
        put("az", new String[]{});
        put("be", new String[]{});
        put("da", new String[]{
                "FJOGET", "FJOLLET", "FJOLS", "RYKKES", "SKIDE", "SATAN", "PIS", "SGU", "FORPULET", "POKKER"});
        put("de", new String[]{});
        put("en", new String[]{
                "ASS", "BALLS", "BASTARD", "BASTARDY", "BITCH", "BLOODY", "BOOBY", "BROTHEL", "BUGGER", "BUGGERED", "BUGGERS",
                "BUGGERY", "COCK", "COITUS", "CRAP", "CRETIN", "DILDO", "DUMB", "DYKE", "EROTIC", "EROTICA", "FAGGOT", "FAGGOTS",
                "FAGOT", "FANNY", "FLOOZIE", "FLOOZIES", "FLOOZY", "FOREPLAY", "FORESKIN", "GAY", "GAYEST", "GAYS", "HITLER",
                "JERK", "JERKED", "JERKIER", "JERKIEST", "JERKILY", "JERKING", "JERKS", "JERKY", "JUGS", "LESBIAN", "MUFF",
                "PECKER", "PECKERS", "PENILE", "PIMP", "PIMPLY", "PIMPS", "POOF", "PORN", "PORNO", "PORNS", "PRICK", "PUSSY",
                "QUEER", "RAPE", "RAPED", "RAPES", "RAPING", "RAPIST", "RAPISTS", "SCUM", "SEX", "SEXED", "SEXES", "SEXIER",
                "SEXIEST", "SEXILY", "SEXINESS", "SEXING", "SEXISM", "SEXIST", "SEXISTS", "SEXLESS", "SEXOLOGY", "SEXUAL",
                "SEXUALLY", "SEXY", "SHAG", "SHAGGED", "SLAG", "SLAGS", "SLUT", "SLUTS", "TIT", "TITS", "WHORE", "WHORES",
                "WHORING", "FUCK", "FUCKER", "SHIT", "SHITE", "TITTIES", "BONER", "ASSHOLE", "ARSEHOLE", "CUNT", "COCKFOAM",
                "NIGGER", "DICK", "WANK", "WANKER", "FELCH", "CUMDUMP", "CUM", "COCKBAG", "FELCHER", "LABE", "SKRONK", "ARSE",
                "CLIT", "GOOK", "HOMO", "JISM", "KIKE", "PISS", "PISSED", "SPIC", "FECK", "TWAT", "BELLEND", "BOLLOCK",
                "BOLLOCKS", "BINT", "BULLSHIT", "MUNTER", "CLUNGE", "MINGE", "PUNANI", "DICKHEAD", "SHITBAG", "GODDAMN",
                "EFFING", "TOSSPOT", "POUF", "POOVE", "NANCE", "PENIS", "NOOKY", "NOOKIE", "COITION", "TITTY"});
        put("es", new String[]{});
        put("fi", new String[]{
                "HELVETTI", "HIISI", "HITTO", "HUORA", "HUORATA", "HUORIN", "HUORUUS", "KUSI", "KUSIP\u00c4\u00c4", "JUMALAUTA", "MOLO", "PILLU", "REVA"});
        put("fr", new String[]{});
        put("id", new String[]{});
        put("it", new String[]{});
        put("kk", new String[]{});
        put("ky", new String[]{
           "\u0421\u0130\u041a",
           "\u0421\u042b\u041a",
           "\u0411\u041e\u041a\u0422\u0130",
           "\u0411\u041e\u041a\u0422\u042b",
           "\u041a\u04b0\u0413\u0410\u041d",
           "\u0421\u04b0\u041a\u0410",
           "\u0410\u041b\u0411\u0410\u0421\u0422\u0419",
           "\u0410\u041c\u0421\u04ba\u0415\u041b\u0415\u041a",
           "\u0410\u041c\u0417\u04ba\u0410\u041b\u0410\u0420",
           "\u0411\u041e\u041a\u04ba",
           "\u0421\u042b\u0415\u042b\u0419\u042b\u041d",
           "\u0421\u0130\u0415\u0130\u0419\u0130\u041d",
           "\u0411\u0415\u0422\u042b\u041d\u0413\u0415",
           "\u0411\u0415\u0422\u0130\u041d\u0413\u0415",
           "\u0417\u04ba\u0410\u041b\u0410",
           "\u041f\u0410\u0422\u0410\u0413\u0419",
           "\u042b\u0420\u0417\u0415\u041d\u0413\u041a\u0415",
           "\u0411\u0410\u041b\u0410\u0421\u0419",
           "\u0410\u041c\u0411\u0410\u0421",
           "\u041a\u041e\u0422\u0410\u041a\u0411\u0410\u0421",
           "\u041a\u041e\u042f\u041d\u0421\u04ba\u0419\u04ba",
           "\u0422\u0130\u041a\u0422\u0130\u0420\u0415\u041c",
           "\u0422\u042b\u041a\u0422\u042b\u0420\u0415\u041c",
           "\u04b0\u041c\u0419",
           "\u0421\u042b\u041a\u0422\u042b\u0420",
           "\u0421\u0130\u041a\u0422\u0130\u0420",
           "\u0417\u04ba\u0410\u041b\u0415\u041f",
           "\u0417\u04ba\u0410\u041b\u0410\u041f",
                });
        put("nl", new String[]{});
        put("no", new String[]{"FAEN", "HELVETE", "FLATE", "FL\u00c5TE", "HELSIKKEN", "S\u00d8REN", "FARAO", "FYTTI", "KATTA"});
        put("pl", new String[]{});
        put("pt", new String[]{});
        put("ru", new String[]{});
        put("tk", new String[]{"D\u00c4L\u0130", "GEY", "SAMSYK", "S\u0130KANE", "D\u00dcZME", "D\u00dcZ\u00dcJI"});
        put("tr", new String[]{
                "D\u00dcRZ\u00dc","D\u00dcZMEK","D\u00dcZ\u00dcLMEK","DOMALAN","DOMALI\u015e","DOMALMA","DOMALMAK","DOMALTMA","D\u00d6NEK","D\u00d6NEKL\u0130K",
                "CENABET","ABAZA","BEY\u0130NS\u0130Z","ATTIRMA","ATTIRMAK","BO\u015eALMA","BO\u015eALMAK","BOK","BOKLAMAK","BOKLANMA",
                "BOKLA\u015eMA","BOKLU","BOKLUK","BOMBOK","DALLAMA","DALYARAK","\u00c7\u00dcK","FUHU\u015e","ESRAR","ESRARCI","ESRARKE\u015e",
                "FAH\u0130\u015eE","ERO\u0130N","ERO\u0130NC\u0130","EROT\u0130K","EROT\u0130ZM","G\u00d6T","KOKA\u0130N","KOKA\u0130NC\u0130","GENELEV","GERZEK","YAV\u015eAK",
                "MORUK","\u0130BNE","\u0130BNEL\u0130K","HIRBO","HIRBOLUK","H\u00d6D\u00dcK","H\u00d6D\u00dcK\u00c7E","H\u00d6D\u00dcKL\u00dcK","IRK\u00c7I","IRK\u00c7ILIK","KAHPE",
                "KAHPECE","KAHPEL\u0130K","KALTAK","KIZLIK","KIZO\u011eLAN","MENDEBUR","MEN\u0130","YEZ\u0130T","KAVAT","KERHANE","KER\u0130Z",
                "LEZB\u0130YEN","MAGANDA","YALAKA","YARAK","ORGAZM","OROSPU","OSURGAN","OSURMA","OSURMAK","OSURUK","LAN",
                "NAZ\u0130","SALAK","SALAK\u00c7A","SALAKLIK","SAPIK","SAPIK\u00c7A","SAPIKLIK","PU\u015eT","PU\u015eTLUK","SEKS","SEKSAPEL",
                "SEKS\u0130","SEKSOLOG","SEKS\u00dcEL","SI\u00c7","SI\u00c7MA","SI\u00c7MAK","PEN\u0130S","PEZEVENK","P\u0130\u00c7","P\u0130\u00c7L\u0130K","P\u0130P\u0130","PORNO",
                "S\u00dcMS\u00dcK","S\u00dcM\u00dcK","S\u00dcM\u00dcKL\u00dc","S\u00dcNEPE","S\u00dcRT\u00dcK","\u015eAP\u015eAL","\u015eEHVET","\u015eILLIK","\u015eIRFINTI","SPERM","S\u0130D\u0130K",
                "S\u0130D\u0130KL\u0130","S\u0130D\u0130KL\u0130K","S\u0130K","S\u0130KME","S\u0130KMEK","TER\u00d6R\u0130ST","TER\u00d6R\u0130ZM","TER\u00d6R","TER\u00d6RC\u00dc","VAJ\u0130NA","TA\u015eAK",
                "TA\u015eAKLI","TECAV\u00dcZ","NEONAZ\u0130","ULAN","GODO\u015e","LAVUK","ANAL","ORAL","D\u00dcMB\u00dcK","ENSEST","EMBES\u0130L","KE\u015e",
                "TRAVEST\u0130","Z\u0130B\u0130D\u0130","\u00dcLEN","BOKTAN","OSURU\u015e","DENYOLUK","NAH","OSURTMA","OSURTMAK","SI\u00c7TIRMA","S\u00dcBYANCI",
                "PEDOF\u0130L\u0130","PAND\u0130K","PEDOF\u0130L","NAZ\u0130ST","H\u0130TLERC\u0130","D\u00d6NMEL\u0130K","ASEKS\u00dcEL","AMCIK","YARRAK","G\u00d6TLEK",
                "AMB\u0130T\u0130","MALAFAT","TA\u015e\u015eAK","DALDA\u015eAK","D\u0130LDO","DOMALT","DOMAL","GAVAT","G\u00d6TO\u015e","\u0130B\u0130NE","\u0130PNE",
                "KERANE","OTUZB\u0130R","PEZO","S\u0130KKO","S\u0130KT\u0130R","S\u0130K\u0130LM\u0130\u015e","S\u0130K\u0130\u015e","S\u0130K\u0130\u015eMEK","S\u0130K\u0130\u015eME","S\u0130KT\u0130\u011e\u0130M","S\u0130K\u0130Y\u0130M",
                "S\u0130K\u0130M","S\u0130K\u0130K","TOTO\u015e"});
        put("uk", new String[]{});
        put("uz", new String[]{
           "AMSIKAR", "SIKSIN", "BACHCHA", "CHOCHOK", "FOKHSHA", "JALAP", "JINNAH", "KOTIKH", "SKI", "QOTAG",
           "PIDARAZ", "QANJIQ", "QUTOBOSH", "SIKTIR", "SIK" });
    }};

    /**
     * Keys 0 through 3 all map to true. A HashMap returns null, not false, for any other key, so
     * an unboxing read of a missing key throws NullPointerException.
     */
    public static final Map flagsMap = new HashMap<Integer, Boolean>() {{
        put(0, true);
        put(1, true);
        put(2, true);
        put(3, true);
    }};

    /**
     * Buckets n by upper bounds that are checked in rising order. For example, 99 gives 3, 100 and
     * 499 give 4, 500 and 2999 give 5, and 3000 or more gives 6. Zero and negative values fall
     * into the first bucket and give 3.
     */
    public static int hintCellsFor(int n) {
        if (n < 100) {
            return 3;
        } else if (n < 500) {
            return 4;
        } else if (n < 3000) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Drawn once when the class initializes, so every read during one run of the process sees the
     * same value.
     */
    public static final float randomDelay = MathUtils.randomInRange(15, 60);

    /**
     * Below 11 is never eligible. From 11 to 29 only multiples of 3 pass (12 yes, 13 no). From 30
     * to 49 only even levels pass (30 yes, 31 no). Above 50 every level passes (51 yes). Anything
     * else reaches the final false.
     */
    public static boolean isEligibleLevel(int level) {
        if (level < 11)   return false;
        if (level < 30)   return level % 3 == 0;
        if (level < 50)   return level % 2 == 0;
        if (level > 50)   return true;
        return false;
    }

    /**
     * Adds eleven products to ShopScreen.itemInfo under the keys "01" to "11", each paired with a
     * RevealSkins skin read at call time. A later call overwrites the same keys with fresh
     * ProductDetails objects.
     */
    public static void registerPurchases() {
        ShopScreen.itemInfo.put("06", new ProductDetails(240,   RevealSkins.skin06));
        ShopScreen.itemInfo.put("07", new ProductDetails(760,   RevealSkins.skin07));
        ShopScreen.itemInfo.put("08", new ProductDetails(1340,  RevealSkins.skin08));
        ShopScreen.itemInfo.put("09", new ProductDetails(2940,  RevealSkins.skin09));
        ShopScreen.itemInfo.put("10", new ProductDetails(6240,  RevealSkins.skin10));
        ShopScreen.itemInfo.put("11", new ProductDetails(13440, RevealSkins.skin11));
        // Keys "02" to "05" use the six-argument form, which repeats one count four times (3, 7,
        // 14, 30) after the first number.
        ShopScreen.itemInfo.put("02", new ProductDetails(1340, 3, 3, 3, 3, RevealSkins.skin02));
        ShopScreen.itemInfo.put("03", new ProductDetails(2940, 7, 7, 7, 7, RevealSkins.skin03));
        ShopScreen.itemInfo.put("04", new ProductDetails(6840, 14, 14, 14, 14, RevealSkins.skin04));
        ShopScreen.itemInfo.put("05", new ProductDetails(15440, 30, 30, 30, 30, RevealSkins.skin05));
        // Key "01" alone uses the boolean form, with no number.
        ShopScreen.itemInfo.put("01", new ProductDetails(true, RevealSkins.skin01));
    }
}
