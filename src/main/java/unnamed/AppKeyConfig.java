/*
 * Holds one mutable, process-wide set of active SDK keys (appId/appSecret, the wechat, payment,
 * map, share, push, QQ and withdraw pairs), plus a large table of source strings those keys are
 * drawn from. Each select method reads the running app's package name from the given Context,
 * walks an if/else-if chain of exact name matches, and copies one id/secret pair from the source
 * table into the matching active pair. Most chains leave the active pair untouched when no name
 * matches, but selectMapCredentials clears it and selectShareCredentials falls back to a fixed
 * pair. The setters overwrite the same static fields without any check. Whichever write runs last
 * wins, so the order of setter and select calls decides the final values.
 */
package unnamed;

import android.content.Context;

/**
 * Per-package third-party SDK keys. The select methods copy the set that
 * belongs to the running app's package into the active fields.
 */
public class AppKeyConfig {
    /**
     * Starts as the same string as credentialYankeeOne, as appSecret below starts as
     * credentialZuluOne. These are the two sources that one branch of selectAppCredentials copies.
     * A package that matches no branch there keeps these starting values, unless setAppCredentials
     * or a direct assignment changed them first.
     */
    public static String appId = "YOUR_CREDENTIAL_YANKEE_ONE";
    public static String appSecret = "YOUR_CREDENTIAL_ZULU_ONE";
    /**
     * Starts equal to secretAlphaTwo/secretBravoTwo, the pair one branch of
     * selectWechatCredentials copies. selectWithdrawCredentials reads whatever this pair holds
     * after that chain has run, so these starting values also become the withdraw pair for
     * unmatched packages.
     */
    public static String wechatAppId = "YOUR_SECRET_ALPHA_TWO";
    public static String wechatAppSecret = "YOUR_SECRET_BRAVO_TWO";
    /**
     * Both map fields start empty, and selectMapCredentials writes them on every call: either a
     * matched pair or empty strings again.
     */
    public static String mapKey = "";
    public static String mapSecret = "";
    /**
     * Starts as the same strings as secretQuebec/secretRomeo, the sources of the first branch in
     * selectPaymentCredentials. Unmatched packages keep whatever the pair held before the call.
     */
    public static String paymentId = "YOUR_SECRET_QUEBEC";
    public static String paymentSecret = "YOUR_SECRET_ROMEO";
    /**
     * Starts equal to secretAlphaFour/secretBravoFour. selectSdkIds matches fewer package names
     * than the other chains, so more packages keep this starting pair.
     */
    public static String sdkChannelId = "YOUR_SECRET_ALPHA_FOUR";
    public static String sdkChannelSecret = "YOUR_SECRET_BRAVO_FOUR";
    /**
     * Starts as secretWhiskeyFour/secretXrayFour, which is also the pair selectShareCredentials
     * assigns both on its first branch and in its else branch.
     */
    public static String shareKey = "YOUR_SECRET_WHISKEY_FOUR";
    public static String shareSecret = "YOUR_SECRET_XRAY_FOUR";
    /**
     * Starts equal to credentialIndiaZero/credentialJulietZero, the pair copied by the first
     * branch of selectPushCredentials. Unmatched packages keep the previous value.
     */
    public static String pushAppId = "YOUR_CREDENTIAL_INDIA_ZERO";
    public static String pushAppSecret = "YOUR_CREDENTIAL_JULIET_ZERO";
    /**
     * Stays "1.0" until setSdkVersion assigns a new value. No select method touches it.
     */
    public static String sdkVersion = "1.0";
    /**
     * Holds -1 until setTimestamp is called. Nothing in this class reads it or checks that a real
     * value was stored.
     */
    public static long timestamp = -1L;
    public static int flags = 2052;
    public static String codeVersion = "86";
    /**
     * Sixteen characters long; cryptoIv is initialised from it further down. Static field
     * initialisers run in source order, so this declaration must stay above cryptoIv. If it were
     * moved below, cryptoIv would be initialised from a field that is still null.
     */
    public static String hexDigits = "0123456789ABCDEF";
    /**
     * Holds -1 until setSelectedIndex writes it. The setter stores any int, including negatives,
     * without a range check.
     */
    public static int selectedIndex = -1;

    /**
     * Plain static write with no validation. The value is shared by every reader in the process
     * and replaces the -1 default.
     */
    public static void setTimestamp(long timeStamp) {
        timestamp = timeStamp;
    }

    /**
     * Overrides the active app pair directly. A later selectAppCredentials call with a matching
     * package name overwrites both fields again. To keep values set here, call this after the
     * select method, or only for packages its chain does not match.
     */
    public static void setAppCredentials( String appIdValue, String appSecretValue) {
        appId = appIdValue;
        appSecret = appSecretValue;
    }

    /**
     * Writes the active wechat pair. Both selectWechatCredentials and selectWithdrawCredentials
     * (which calls it) overwrite this pair for matched package names. A value set here survives a
     * later select call only when the package matches no branch. In that case it also becomes the
     * withdraw pair.
     */
    public static void setWechatCredentials(String wechatAppIdValue,
        String wechatAppSecretValue) {
        wechatAppId = wechatAppIdValue;
        wechatAppSecret = wechatAppSecretValue;
    }

    /**
     * Stores the index unchecked; any int, including the -1 default or negatives, is accepted.
     */
    public static void setSelectedIndex(int selectedIndexValue) {
        selectedIndex = selectedIndexValue;
    }

    /**
     * Declared between methods, but still initialised to 8000 when the class is initialised,
     * before any method can run. setTimeoutMillis replaces it with no range check, so zero or
     * negative values are stored as given.
     */
    public static int timeoutMillis = 8000;

    /**
     * Unconditional static write; the new value is seen by every later reader in the process.
     */
    public static void setTimeoutMillis(int timeOutMillis) {
        timeoutMillis = timeOutMillis;
    }

    /**
     * The parameter shadows the field, hence the class-qualified assignment. Without the
     * AppKeyConfig prefix the parameter would be assigned to itself and the field would stay
     * "1.0".
     */
    public static void setSdkVersion(String sdkVersion) {
        AppKeyConfig.sdkVersion = sdkVersion;
    }

    /**
     * Start of the source table. Each NATO-letter group has a base name and Zero to Four suffixed
     * variants, under both a secret and a credential prefix. In every branch of the select
     * methods, the id comes from one letter (Alpha, Charlie, Echo, ...) and the secret from the
     * next letter (Bravo, Delta, Foxtrot, ...), always with the same prefix and suffix. For
     * example, CharlieFour pairs with DeltaFour. Keep that pairing when adding a branch.
     */
    public static String secretAlphaZero = "YOUR_SECRET_ALPHA_ZERO";
    public static String secretAlphaOne = "YOUR_SECRET_ALPHA_ONE";
    public static String secretAlphaTwo = "YOUR_SECRET_ALPHA_TWO";
    public static String secretAlphaThree = "YOUR_SECRET_ALPHA_THREE";
    public static String secretAlphaFour = "YOUR_SECRET_ALPHA_FOUR";

    public static String secretBravoZero = "YOUR_SECRET_BRAVO_ZERO";
    public static String secretBravoOne = "YOUR_SECRET_BRAVO_ONE";
    public static String secretBravoTwo = "YOUR_SECRET_BRAVO_TWO";
    public static String secretBravoThree = "YOUR_SECRET_BRAVO_THREE";
    public static String secretBravoFour = "YOUR_SECRET_BRAVO_FOUR";

    public static String secretCharlieZero = "YOUR_SECRET_CHARLIE_ZERO";
    public static String secretCharlieOne = "YOUR_SECRET_CHARLIE_ONE";
    public static String secretCharlieTwo = "YOUR_SECRET_CHARLIE_TWO";
    public static String secretCharlieThree = "YOUR_SECRET_CHARLIE_THREE";
    public static String secretCharlieFour = "YOUR_SECRET_CHARLIE_FOUR";
    public static String secretDelta = "UmpsTFRFMUdRamc9";
    public static String secretDeltaZero = "YOUR_SECRET_DELTA_ZERO";
    public static String secretDeltaOne = "YOUR_SECRET_DELTA_ONE";
    public static String secretDeltaTwo = "YOUR_SECRET_DELTA_TWO";
    public static String secretDeltaThree = "YOUR_SECRET_DELTA_THREE";
    public static String secretDeltaFour = "YOUR_SECRET_DELTA_FOUR";

    public static String secretEcho = "REY0MDQyRTY=";
    public static String secretEchoZero = "YOUR_SECRET_ECHO_ZERO";
    public static String secretEchoOne = "YOUR_SECRET_ECHO_ONE";
    public static String secretEchoTwo = "YOUR_SECRET_ECHO_TWO";
    public static String secretEchoThree = "";
    public static String secretEchoFour = "YOUR_SECRET_ECHO_FOUR";

    public static String secretFoxtrot = "OTY0RDU4QjY=";
    public static String secretFoxtrotZero = "YOUR_SECRET_FOXTROT_ZERO";
    public static String secretFoxtrotOne = "YOUR_SECRET_FOXTROT_ONE";
    public static String secretFoxtrotTwo = "YOUR_SECRET_FOXTROT_TWO";
    public static String secretFoxtrotThree = "";
    public static String secretFoxtrotFour = "YOUR_SECRET_FOXTROT_FOUR";

    public static String secretGolfZero = "YOUR_SECRET_GOLF_ZERO";
    public static String secretGolfOne = "YOUR_SECRET_GOLF_ONE";
    public static String secretGolfTwo = "YOUR_SECRET_GOLF_TWO";
    public static String secretGolfThree = "YOUR_SECRET_GOLF_THREE";
    public static String secretGolfFour = "YOUR_SECRET_GOLF_FOUR";

    public static String secretHotelZero = "YOUR_SECRET_HOTEL_ZERO";
    public static String secretHotelOne = "YOUR_SECRET_HOTEL_ONE";
    public static String secretHotelTwo = "YOUR_SECRET_HOTEL_TWO";
    public static String secretHotelThree = "YOUR_SECRET_HOTEL_THREE";
    public static String secretHotelFour = "YOUR_SECRET_HOTEL_FOUR";

    public static String secretIndiaZero = "YOUR_SECRET_INDIA_ZERO";
    public static String secretIndiaOne = "YOUR_SECRET_INDIA_ONE";
    public static String secretIndiaTwo = "YOUR_SECRET_INDIA_TWO";
    public static String secretIndiaThree = "YOUR_SECRET_INDIA_THREE";
    public static String secretIndiaFour = "YOUR_SECRET_INDIA_FOUR";

    public static String secretJulietZero = "YOUR_SECRET_JULIET_ZERO";
    public static String secretJulietOne = "YOUR_SECRET_JULIET_ONE";
    public static String secretJulietTwo = "YOUR_SECRET_JULIET_TWO";
    public static String secretJulietThree = "YOUR_SECRET_JULIET_THREE";
    public static String secretJulietFour = "YOUR_SECRET_JULIET_FOUR";

    public static String secretKiloZero = "YOUR_SECRET_KILO_ZERO";
    public static String secretKiloOne = "YOUR_SECRET_KILO_ONE";
    public static String secretKiloTwo = "YOUR_SECRET_KILO_TWO";
    public static String secretKiloThree = "YOUR_SECRET_KILO_THREE";
    public static String secretKiloFour = "YOUR_SECRET_KILO_FOUR";

    public static String secretLimaZero = "YOUR_SECRET_LIMA_ZERO";
    public static String secretLimaOne = "YOUR_SECRET_LIMA_ONE";
    public static String secretLimaTwo = "YOUR_SECRET_LIMA_TWO";
    public static String secretLimaThree = "YOUR_SECRET_LIMA_THREE";
    public static String secretLimaFour = "YOUR_SECRET_LIMA_FOUR";

    public static String secretMike = "YOUR_SECRET_MIKE";
    public static String secretMikeZero = "YOUR_SECRET_MIKE_ZERO";
    public static String secretMikeOne = "YOUR_SECRET_MIKE_ONE";
    public static String secretMikeTwo = "YOUR_SECRET_MIKE_TWO";
    public static String secretMikeThree = "YOUR_SECRET_MIKE_THREE";
    public static String secretMikeFour = "YOUR_SECRET_MIKE_FOUR";

    public static String secretNovember = "YOUR_SECRET_NOVEMBER";
    public static String secretNovemberZero = "YOUR_SECRET_NOVEMBER_ZERO";
    public static String secretNovemberOne = "YOUR_SECRET_NOVEMBER_ONE";
    public static String secretNovemberTwo = "YOUR_SECRET_NOVEMBER_TWO";
    public static String secretNovemberThree = "YOUR_SECRET_NOVEMBER_THREE";
    public static String secretNovemberFour = "YOUR_SECRET_NOVEMBER_FOUR";

    public static String secretOscarZero = "YOUR_SECRET_OSCAR_ZERO";
    public static String secretOscarOne = "YOUR_SECRET_OSCAR_ONE";
    public static String secretOscarTwo = "YOUR_SECRET_OSCAR_TWO";
    public static String secretOscarThree = "YOUR_SECRET_OSCAR_THREE";
    public static String secretOscarFour = "YOUR_SECRET_OSCAR_FOUR";

    public static String secretPapaZero = "YOUR_SECRET_PAPA_ZERO";
    public static String secretPapaOne = "YOUR_SECRET_PAPA_ONE";
    public static String secretPapaTwo = "YOUR_SECRET_PAPA_TWO";
    public static String secretPapaThree = "YOUR_SECRET_PAPA_THREE";
    public static String secretPapaFour = "YOUR_SECRET_PAPA_FOUR";

    public static String secretQuebec = "YOUR_SECRET_QUEBEC";
    public static String secretQuebecZero = "YOUR_SECRET_QUEBEC_ZERO";
    public static String secretQuebecOne = "YOUR_SECRET_QUEBEC_ONE";
    public static String secretQuebecTwo = "YOUR_SECRET_QUEBEC_TWO";
    public static String secretQuebecThree = "YOUR_SECRET_QUEBEC_THREE";
    public static String secretQuebecFour = "YOUR_SECRET_QUEBEC_FOUR";

    public static String secretRomeo = "YOUR_SECRET_ROMEO";
    public static String secretRomeoZero = "YOUR_SECRET_ROMEO_ZERO";
    public static String secretRomeoOne = "YOUR_SECRET_ROMEO_ONE";
    public static String secretRomeoTwo = "YOUR_SECRET_ROMEO_TWO";
    public static String secretRomeoThree = "YOUR_SECRET_ROMEO_THREE";
    public static String secretRomeoFour = "YOUR_SECRET_ROMEO_FOUR";

    public static String secretSierra = "YOUR_SECRET_SIERRA";
    public static String secretSierraZero = "YOUR_SECRET_SIERRA_ZERO";
    public static String secretSierraOne = "YOUR_SECRET_SIERRA_ONE";
    public static String secretSierraTwo = "YOUR_SECRET_SIERRA_TWO";
    public static String secretSierraThree = "YOUR_SECRET_SIERRA_THREE";

    public static String secretTango = "YOUR_SECRET_TANGO";
    public static String secretTangoZero = "YOUR_SECRET_TANGO_ZERO";
    public static String secretTangoOne = "YOUR_SECRET_TANGO_ONE";
    public static String secretTangoTwo = "YOUR_SECRET_TANGO_TWO";
    public static String secretTangoThree = "YOUR_SECRET_TANGO_THREE";

    public static String secretUniform = "YOUR_SECRET_UNIFORM";
    public static String secretUniformZero = "YOUR_SECRET_UNIFORM_ZERO";
    public static String secretUniformOne = "YOUR_SECRET_UNIFORM_ONE";
    public static String secretUniformTwo = "YOUR_SECRET_UNIFORM_TWO";
    public static String secretUniformThree = "";
    public static String secretUniformFour = "YOUR_SECRET_UNIFORM_FOUR";

    public static String secretVictor = "YOUR_SECRET_VICTOR";
    public static String secretVictorZero = "YOUR_SECRET_VICTOR_ZERO";
    public static String secretVictorOne = "YOUR_SECRET_VICTOR_ONE";
    public static String secretVictorTwo = "YOUR_SECRET_VICTOR_TWO";
    public static String secretVictorThree = "";
    public static String secretVictorFour = "YOUR_SECRET_VICTOR_FOUR";

    public static String secretWhiskey = "YOUR_SECRET_WHISKEY";
    public static String secretWhiskeyZero = "YOUR_SECRET_WHISKEY_ZERO";
    public static String secretWhiskeyOne = "YOUR_SECRET_WHISKEY_ONE";
    public static String secretWhiskeyTwo = "YOUR_SECRET_WHISKEY_TWO";
    public static String secretWhiskeyThree = "YOUR_SECRET_WHISKEY_THREE";
    public static String secretWhiskeyFour = "YOUR_SECRET_WHISKEY_FOUR";

    public static String secretXray = "YOUR_SECRET_XRAY";
    public static String secretXrayZero = "YOUR_SECRET_XRAY_ZERO";
    public static String secretXrayOne = "YOUR_SECRET_XRAY_ONE";
    public static String secretXrayTwo = "YOUR_SECRET_XRAY_TWO";
    public static String secretXrayThree = "YOUR_SECRET_XRAY_THREE";
    public static String secretXrayFour = "YOUR_SECRET_XRAY_FOUR";

    public static String secretYankee = "YOUR_SECRET_YANKEE";
    public static String secretYankeeZero = "YOUR_SECRET_YANKEE_ZERO";
    public static String secretYankeeOne = "YOUR_SECRET_YANKEE_ONE";
    public static String secretYankeeTwo = "YOUR_SECRET_YANKEE_TWO";
    public static String secretYankeeThree = "YOUR_SECRET_YANKEE_THREE";
    public static String secretYankeeFour = "YOUR_SECRET_YANKEE_FOUR";

    public static String secretZulu = "YOUR_SECRET_ZULU";
    public static String secretZuluZero = "YOUR_SECRET_ZULU_ZERO";
    public static String secretZuluOne = "YOUR_SECRET_ZULU_ONE";
    public static String secretZuluTwo = "YOUR_SECRET_ZULU_TWO";
    public static String secretZuluThree = "YOUR_SECRET_ZULU_THREE";
    public static String secretZuluFour = "YOUR_SECRET_ZULU_FOUR";

    public static String credentialAlpha = "YOUR_CREDENTIAL_ALPHA";
    public static String credentialAlphaZero = "YOUR_CREDENTIAL_ALPHA_ZERO";
    public static String credentialAlphaOne = "YOUR_CREDENTIAL_ALPHA_ONE";
    public static String credentialAlphaTwo = "YOUR_CREDENTIAL_ALPHA_TWO";
    public static String credentialAlphaThree = "YOUR_CREDENTIAL_ALPHA_THREE";
    public static String credentialAlphaFour = "YOUR_CREDENTIAL_ALPHA_FOUR";

    public static String credentialBravo = "YOUR_CREDENTIAL_BRAVO";
    public static String credentialBravoZero = "YOUR_CREDENTIAL_BRAVO_ZERO";
    public static String credentialBravoOne = "YOUR_CREDENTIAL_BRAVO_ONE";
    public static String credentialBravoTwo = "YOUR_CREDENTIAL_BRAVO_TWO";
    public static String credentialBravoThree = "YOUR_CREDENTIAL_BRAVO_THREE";
    public static String credentialBravoFour = "YOUR_CREDENTIAL_BRAVO_FOUR";

    public static String credentialCharlie = "YOUR_CREDENTIAL_CHARLIE";
    public static String credentialCharlieZero = "YOUR_CREDENTIAL_CHARLIE_ZERO";
    public static String credentialCharlieOne = "YOUR_CREDENTIAL_CHARLIE_ONE";
    public static String credentialCharlieTwo = "YOUR_CREDENTIAL_CHARLIE_TWO";
    public static String credentialCharlieThree = "";
    public static String credentialCharlieFour = "YOUR_CREDENTIAL_CHARLIE_FOUR";

    public static String credentialDelta = "YOUR_CREDENTIAL_DELTA";
    public static String credentialDeltaZero = "YOUR_CREDENTIAL_DELTA_ZERO";
    public static String credentialDeltaOne = "YOUR_CREDENTIAL_DELTA_ONE";
    public static String credentialDeltaTwo = "YOUR_CREDENTIAL_DELTA_TWO";
    public static String credentialDeltaThree = "";
    public static String credentialDeltaFour = "YOUR_CREDENTIAL_DELTA_FOUR";

    public static String credentialEcho = "YOUR_CREDENTIAL_ECHO";
    public static String credentialEchoZero = "YOUR_CREDENTIAL_ECHO_ZERO";
    public static String credentialEchoOne = "YOUR_CREDENTIAL_ECHO_ONE";
    public static String credentialEchoTwo = "YOUR_CREDENTIAL_ECHO_TWO";
    public static String credentialEchoThree = "YOUR_CREDENTIAL_ECHO_THREE";
    public static String credentialEchoFour = "YOUR_CREDENTIAL_ECHO_FOUR";

    public static String credentialFoxtrot = "YOUR_CREDENTIAL_FOXTROT";
    public static String credentialFoxtrotZero = "YOUR_CREDENTIAL_FOXTROT_ZERO";
    public static String credentialFoxtrotOne = "YOUR_CREDENTIAL_FOXTROT_ONE";
    public static String credentialFoxtrotTwo = "YOUR_CREDENTIAL_FOXTROT_TWO";
    public static String credentialFoxtrotThree = "YOUR_CREDENTIAL_FOXTROT_THREE";

    public static String credentialGolf = "YOUR_CREDENTIAL_GOLF";
    public static String credentialGolfOne = "YOUR_CREDENTIAL_GOLF_ONE";
    public static String credentialGolfTwo = "YOUR_CREDENTIAL_GOLF_TWO";
    public static String credentialGolfThree = "";

    public static String credentialHotel = "YOUR_CREDENTIAL_HOTEL";
    public static String credentialHotelOne = "YOUR_CREDENTIAL_HOTEL_ONE";
    public static String credentialHotelTwo = "YOUR_CREDENTIAL_HOTEL_TWO";
    public static String credentialHotelThree = "";
    public static String credentialIndia = "YOUR_CREDENTIAL_INDIA";
    public static String credentialIndiaZero = "YOUR_CREDENTIAL_INDIA_ZERO";
    public static String credentialIndiaOne = "YOUR_CREDENTIAL_INDIA_ONE";
    public static String credentialIndiaTwo = "YOUR_CREDENTIAL_INDIA_TWO";

    public static String credentialIndiaThree = "";
    public static String credentialJuliet = "YOUR_CREDENTIAL_JULIET";
    public static String credentialJulietZero = "YOUR_CREDENTIAL_JULIET_ZERO";
    public static String credentialJulietOne = "YOUR_CREDENTIAL_JULIET_ONE";
    public static String credentialJulietTwo = "YOUR_CREDENTIAL_JULIET_TWO";
    public static String credentialJulietThree = "";

    public static String credentialKilo = "YOUR_CREDENTIAL_KILO";
    public static String credentialKiloZero = "YOUR_CREDENTIAL_KILO_ZERO";
    public static String credentialKiloOne = "YOUR_CREDENTIAL_KILO_ONE";
    public static String credentialKiloTwo = "YOUR_CREDENTIAL_KILO_TWO";
    public static String credentialKiloThree = "";
    public static String credentialLima = "YOUR_CREDENTIAL_LIMA";
    public static String credentialLimaZero = "YOUR_CREDENTIAL_LIMA_ZERO";
    public static String credentialLimaOne = "YOUR_CREDENTIAL_LIMA_ONE";
    public static String credentialLimaTwo = "YOUR_CREDENTIAL_LIMA_TWO";
    public static String credentialLimaThree = "";

    public static String credentialMike = "YOUR_CREDENTIAL_MIKE";
    public static String credentialMikeZero = "YOUR_CREDENTIAL_MIKE_ZERO";
    public static String credentialMikeOne = "YOUR_CREDENTIAL_MIKE_ONE";
    public static String credentialMikeTwo = "";
    public static String credentialMikeThree = "YOUR_CREDENTIAL_MIKE_THREE";
    public static String credentialNovember = "YOUR_CREDENTIAL_NOVEMBER";
    public static String credentialNovemberZero = "YOUR_CREDENTIAL_NOVEMBER_ZERO";
    public static String credentialNovemberOne = "YOUR_CREDENTIAL_NOVEMBER_ONE";
    public static String credentialNovemberTwo = "";
    public static String credentialNovemberThree = "YOUR_CREDENTIAL_NOVEMBER_THREE";

    public static String credentialOscar = "YOUR_CREDENTIAL_OSCAR";
    public static String credentialOscarZero = "YOUR_CREDENTIAL_OSCAR_ZERO";
    public static String credentialOscarOne = "YOUR_CREDENTIAL_OSCAR_ONE";
    public static String credentialOscarTwo = "YOUR_CREDENTIAL_OSCAR_TWO";
    public static String credentialOscarThree = "YOUR_CREDENTIAL_OSCAR_THREE";
    public static String credentialPapa = "YOUR_CREDENTIAL_PAPA";
    public static String credentialPapaZero = "YOUR_CREDENTIAL_PAPA_ZERO";
    public static String credentialPapaOne = "YOUR_CREDENTIAL_PAPA_ONE";
    public static String credentialPapaTwo = "YOUR_CREDENTIAL_PAPA_TWO";
    public static String credentialPapaThree = "YOUR_CREDENTIAL_PAPA_THREE";

    public static String credentialQuebec = "YOUR_CREDENTIAL_QUEBEC";
    public static String credentialQuebecZero = "YOUR_CREDENTIAL_QUEBEC_ZERO";
    public static String credentialQuebecOne = "YOUR_CREDENTIAL_QUEBEC_ONE";
    public static String credentialQuebecTwo = "YOUR_CREDENTIAL_QUEBEC_TWO";
    public static String credentialQuebecThree = "YOUR_CREDENTIAL_QUEBEC_THREE";
    public static String credentialRomeo = "YOUR_CREDENTIAL_ROMEO";
    public static String credentialRomeoZero = "YOUR_CREDENTIAL_ROMEO_ZERO";
    public static String credentialRomeoOne = "YOUR_CREDENTIAL_ROMEO_ONE";
    public static String credentialRomeoTwo = "YOUR_CREDENTIAL_ROMEO_TWO";
    public static String credentialRomeoThree = "YOUR_CREDENTIAL_ROMEO_THREE";
    public static String credentialSierra = "YOUR_CREDENTIAL_SIERRA";
    public static String credentialSierraZero = "YOUR_CREDENTIAL_SIERRA_ZERO";
    public static String credentialSierraOne = "YOUR_CREDENTIAL_SIERRA_ONE";
    public static String credentialSierraTwo = "YOUR_CREDENTIAL_SIERRA_TWO";
    public static String credentialSierraThree = "";

    public static String credentialTango = "YOUR_CREDENTIAL_TANGO";
    public static String credentialTangoZero = "YOUR_CREDENTIAL_TANGO_ZERO";
    public static String credentialTangoOne = "YOUR_CREDENTIAL_TANGO_ONE";
    public static String credentialTangoTwo = "YOUR_CREDENTIAL_TANGO_TWO";

    public static String credentialTangoThree = "";
    public static String credentialUniform = "YOUR_CREDENTIAL_UNIFORM";
    public static String credentialUniformZero = "YOUR_CREDENTIAL_UNIFORM_ZERO";
    public static String credentialUniformOne = "YOUR_CREDENTIAL_UNIFORM_ONE";
    public static String credentialUniformTwo = "YOUR_CREDENTIAL_UNIFORM_TWO";

    public static String credentialUniformThree = "";
    public static String credentialVictor = "YOUR_CREDENTIAL_VICTOR";
    public static String credentialVictorZero = "YOUR_CREDENTIAL_VICTOR_ZERO";
    public static String credentialVictorOne = "YOUR_CREDENTIAL_VICTOR_ONE";
    public static String credentialVictorTwo = "YOUR_CREDENTIAL_VICTOR_TWO";

    public static String credentialVictorThree = "";
    public static String credentialWhiskey = "YOUR_CREDENTIAL_WHISKEY";
    public static String credentialWhiskeyZero = "YOUR_CREDENTIAL_WHISKEY_ZERO";
    public static String credentialWhiskeyOne = "YOUR_CREDENTIAL_WHISKEY_ONE";
    public static String credentialWhiskeyTwo = "YOUR_CREDENTIAL_WHISKEY_TWO";
    public static String credentialWhiskeyThree = "";
    public static String credentialXray = "YOUR_CREDENTIAL_XRAY";
    public static String credentialXrayZero = "YOUR_CREDENTIAL_XRAY_ZERO";
    public static String credentialXrayOne = "YOUR_CREDENTIAL_XRAY_ONE";
    public static String credentialXrayTwo = "YOUR_CREDENTIAL_XRAY_TWO";

    public static String credentialXrayThree = "";
    public static String credentialYankee = "YOUR_CREDENTIAL_YANKEE";
    public static String credentialYankeeZero = "YOUR_CREDENTIAL_YANKEE_ZERO";
    public static String credentialYankeeOne = "YOUR_CREDENTIAL_YANKEE_ONE";
    public static String credentialYankeeTwo = "YOUR_CREDENTIAL_YANKEE_TWO";

    public static String credentialZulu = "YOUR_CREDENTIAL_ZULU";
    public static String credentialZuluZero = "YOUR_CREDENTIAL_ZULU_ZERO";
    public static String credentialZuluOne = "YOUR_CREDENTIAL_ZULU_ONE";

    public static String credentialZuluTwo = "YOUR_CREDENTIAL_ZULU_TWO";

    /**
     * Sets the sdkChannel pair from the Four-suffixed secret fields, using an exact package-name
     * match. The first equal name wins. If none matches, sdkChannelId and sdkChannelSecret keep
     * their previous values. For example, with no earlier writes, both stay equal to
     * secretAlphaFour and secretBravoFour. A null context throws a NullPointerException at the
     * first getPackageName call.
     */
    public static void selectSdkIds(Context context) {
        // The literal is the receiver of equals, so a null package name just fails every test and
        // falls through without throwing. Matching is exact and case-sensitive. Each else-if calls
        // getPackageName again, and a name repeated lower in a chain could never be reached.
        if("com.mm.shanai".equals(context.getPackageName())) {
            sdkChannelId = secretCharlieFour;
            sdkChannelSecret = secretDeltaFour;
        } else if("com.mm.michat".equals(context.getPackageName())) {
            sdkChannelId = secretAlphaFour;
            sdkChannelSecret = secretBravoFour;
        } else if("com.mm.yueliao".equals(context.getPackageName())) {
            sdkChannelId = secretEchoFour;
            sdkChannelSecret = secretFoxtrotFour;
        } else if("com.mm.tchyueliao".equals(context.getPackageName())) {
            sdkChannelId = secretGolfFour;
            sdkChannelSecret = secretHotelFour;
        } else if("com.mm.peiliao".equals(context.getPackageName())) {
            sdkChannelId = secretIndiaFour;
            sdkChannelSecret = secretJulietFour;
        } else if("com.mm.youliao".equals(context.getPackageName())) {
            sdkChannelId = secretMikeFour;
            sdkChannelSecret = secretNovemberFour;
        } else if("com.mm.miliao".equals(context.getPackageName())) {
            sdkChannelId = secretKiloFour;
            sdkChannelSecret = secretLimaFour;
        } else if("com.mm.yaoyiyao".equals(context.getPackageName())) {
            sdkChannelId = secretOscarFour;
            sdkChannelSecret = secretPapaFour;
        } else if("com.mm.piaoliuping".equals(context.getPackageName())) {
            sdkChannelId = secretQuebecFour;
            sdkChannelSecret = secretRomeoFour;
        }
    }
    /**
     * Sets appId/appSecret for the running package from the Two- and Three-suffixed fields. The
     * one exception draws from credentialYankeeOne/credentialZuluOne, the same strings appId and
     * appSecret start with. The first exact match wins. An unmatched package leaves both fields as
     * they were, so an earlier setAppCredentials survives only in that case.
     */
    public static void selectAppCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())) {
            appId = secretEchoTwo;
            appSecret = secretFoxtrotTwo;
        } else if("com.mm.michat".equals(context.getPackageName())) {
            appId = credentialYankeeOne;
            appSecret = credentialZuluOne;
        } else if("com.mm.yueliao".equals(context.getPackageName())) {
            appId = secretKiloTwo;
            appSecret = secretLimaTwo;
        } else if("com.mm.tchyueliao".equals(context.getPackageName())) {
            appId = secretOscarTwo;
            appSecret = secretPapaTwo;
        } else if("com.mm.peiliao".equals(context.getPackageName())) {
            appId = secretSierraTwo;
            appSecret = secretTangoTwo;
        } else if("com.mm.youliao".equals(context.getPackageName())) {
            appId = credentialAlphaTwo;
            appSecret = credentialBravoTwo;
        } else if("com.mm.miliao".equals(context.getPackageName())) {
            appId = secretWhiskeyTwo;
            appSecret = secretXrayTwo;
        } else if("com.mm.piaoliuping".equals(context.getPackageName())) {
            appId = credentialIndiaTwo;
            appSecret = credentialJulietTwo;
        } else if("com.mm.tongchengshanyue".equals(context.getPackageName())) {
            appId = credentialEchoTwo;
            appSecret = credentialFoxtrotTwo;
        } else if("com.mm.yaoyiyao".equals(context.getPackageName())) {
            // credentialMikeTwo and credentialNovemberTwo are initialised as empty strings. Unless
            // they were assigned earlier, this branch leaves both appId and appSecret empty.
            appId = credentialMikeTwo;
            appSecret = credentialNovemberTwo;
        } else if("com.mm.leliao".equals(context.getPackageName())) {
            appId = credentialQuebecTwo;
            appSecret = credentialRomeoTwo;
        } else if("com.mm.boliao".equals(context.getPackageName())) {
            appId = credentialUniformTwo;
            appSecret = credentialVictorTwo;
        } else if("com.mm.shanshanzhibo".equals(context.getPackageName())) {
            appId = credentialYankeeTwo;
            appSecret = credentialZuluTwo;
        } else if("com.mm.xingliao".equals(context.getPackageName())) {
            appId = secretCharlieThree;
            appSecret = secretDeltaThree;
        } else if("com.mm.douquzhibo".equals(context.getPackageName())) {
            appId = secretGolfThree;
            appSecret = secretHotelThree;
        } else if("com.mm.huahuazhibo".equals(context.getPackageName())) {
            appId = secretKiloThree;
            appSecret = secretLimaThree;
        } else if("com.mm.shanliao".equals(context.getPackageName())) {
            appId = secretOscarThree;
            appSecret = secretPapaThree;
        } else if("com.mm.zhiya".equals(context.getPackageName())) {
            appId = secretSierraThree;
            appSecret = secretTangoThree;
        } else if("com.mm.tutu".equals(context.getPackageName())) {
            appId = secretWhiskeyThree;
            appSecret = secretXrayThree;
        } else if("com.mm.niuliao".equals(context.getPackageName())) {
            appId = credentialAlphaThree;
            appSecret = credentialBravoThree;
        } else if("cn.xiaohuang.gua".equals(context.getPackageName())) {
            // credentialIndiaThree and credentialJulietThree are also initialised empty, so this
            // branch writes empty strings unless those fields were changed first.
            appId = credentialIndiaThree;
            appSecret = credentialJulietThree;
        } else if("com.fengliao.app.live".equals(context.getPackageName())) {
            appId = credentialMikeThree;
            appSecret = credentialNovemberThree;
        } else if("com.diying.huliao".equals(context.getPackageName())) {
            appId = credentialQuebecThree;
            appSecret = credentialRomeoThree;
        } else if("com.fungo.loveshow.fennen".equals(context.getPackageName())) {
            appId = credentialEchoThree;
            appSecret = credentialFoxtrotThree;
        }
    }

    /**
     * Picks the payment pair. The earlier branches take un-suffixed base fields
     * (secretQuebec/secretRomeo through the credential letters); from the tutu branch on, the
     * Zero-suffixed fields are used. The match must be exact, as the existing note on the two
     * tanliao names shows. An unmatched package keeps the pair it already had, starting as
     * secretQuebec/secretRomeo.
     */
    public static void selectPaymentCredentials(Context context) {
        if("com.mm.michat".equals(context.getPackageName())) {
            paymentId = secretQuebec;
            paymentSecret = secretRomeo;
        } else if("com.mm.shanai".equals(context.getPackageName())) {
            paymentId = secretSierra;
            paymentSecret = secretTango;
        } else if("com.mm.shanshanzhibo".equals(context.getPackageName())) {
            paymentId = secretUniform;
            paymentSecret = secretVictor;
        } else if("com.mm.yueliao".equals(context.getPackageName())) {
            paymentId = secretWhiskey;
            paymentSecret = secretXray;
        } else if("com.mm.shanliao".equals(context.getPackageName())) {
            paymentId = secretYankee;
            paymentSecret = secretZulu;
        } else if("com.mm.leliao".equals(context.getPackageName())) {
            paymentId = credentialAlpha;
            paymentSecret = credentialBravo;
        } else if("com.mm.jiaoliao".equals(context.getPackageName())) {
            paymentId = credentialCharlie;
            paymentSecret = credentialDelta;
        } else if("com.mm.miliao".equals(context.getPackageName())) {
            paymentId = credentialEcho;
            paymentSecret = credentialFoxtrot;
        } else if("com.mm.yaoyiyao".equals(context.getPackageName())) {
            paymentId = credentialGolf;
            paymentSecret = credentialHotel;
        } else if("com.fungo.loveshow.fennen".equals(context.getPackageName())) {
            paymentId = credentialIndia;
            paymentSecret = credentialJuliet;
        } else if("com.mm.piaoliuping".equals(context.getPackageName())) {
            paymentId = credentialKilo;
            paymentSecret = credentialLima;
        } else if("com.mm.moliao".equals(context.getPackageName())) {
            paymentId = credentialMike;
            paymentSecret = credentialNovember;
        } else if("com.fengliao.app.live".equals(context.getPackageName())) {
            paymentId = credentialOscar;
            paymentSecret = credentialPapa;
        } else if("com.mm.peiliao".equals(context.getPackageName())) {
            paymentId = credentialQuebec;
            paymentSecret = credentialRomeo;
        } else if("com.mm.youliao".equals(context.getPackageName())) {
            paymentId = credentialSierra;
            paymentSecret = credentialTango;
        } else if("com.mm.boliao".equals(context.getPackageName())) {
            paymentId = credentialUniform;
            paymentSecret = credentialVictor;
        } else if("com.mm.miaomiaozhibo".equals(context.getPackageName())) {
            paymentId = credentialWhiskey;
            paymentSecret = credentialXray;
        } else if("com.mm.tanliao".equals(context.getPackageName())) {
            // Only the full name "com.mm.tanliao" reaches this branch; "com.mitera.tanliao" is
            // matched separately further down.
            paymentId = credentialYankee;
            paymentSecret = credentialZulu;
        } else if("com.mm.tutu".equals(context.getPackageName())) {
            // From here on, each branch uses a Zero-suffixed pair. The letters continue in order:
            // secret Alpha/Bravo through Yankee/Zulu, then credential Alpha/Bravo onward. This
            // keeps these pairs separate from the One/Two/Three/Four variants used by the other
            // select methods.
            paymentId = secretAlphaZero;
            paymentSecret = secretBravoZero;
        } else if("com.mm.zhiya".equals(context.getPackageName())) {
            paymentId = secretCharlieZero;
            paymentSecret = secretDeltaZero;
        } else if("com.diying.huliao".equals(context.getPackageName())) {
            paymentId = secretEchoZero;
            paymentSecret = secretFoxtrotZero;
        } else if("com.mm.niuliao".equals(context.getPackageName())) {
            paymentId = secretGolfZero;
            paymentSecret = secretHotelZero;
        } else if("com.mm.xingliao".equals(context.getPackageName())) {
            paymentId = secretIndiaZero;
            paymentSecret = secretJulietZero;
        } else if("com.shudong.shanai".equals(context.getPackageName())) {
            paymentId = secretKiloZero;
            paymentSecret = secretLimaZero;
        } else if("com.mitera.lvzhou".equals(context.getPackageName())) {
            paymentId = secretMikeZero;
            paymentSecret = secretNovemberZero;
        } else if("com.lightlove".equals(context.getPackageName())) {
            paymentId = secretOscarZero;
            paymentSecret = secretPapaZero;
        } else if("com.nightlove".equals(context.getPackageName())) {
            paymentId = secretQuebecZero;
            paymentSecret = secretRomeoZero;
        } else if("com.magic.sound".equals(context.getPackageName())) {
            paymentId = secretSierraZero;
            paymentSecret = secretTangoZero;
        } else if("com.mitera.tanliao".equals(context.getPackageName())) {
            paymentId = secretUniformZero;
            paymentSecret = secretVictorZero;
        } else if("com.zhenlian".equals(context.getPackageName())) {
            paymentId = secretWhiskeyZero;
            paymentSecret = secretXrayZero;
        } else if("com.consultant".equals(context.getPackageName())) {
            paymentId = secretYankeeZero;
            paymentSecret = secretZuluZero;
        } else if("com.mm.tchyueliao".equals(context.getPackageName())) {
            // Same letter pair as the last branches of selectPushCredentials, but with the Zero
            // suffix instead of One. Changing a credentialAlpha… field for this package affects
            // payment only, not push.
            paymentId = credentialAlphaZero;
            paymentSecret = credentialBravoZero;
        } else if("com.mm.huahuazhibo".equals(context.getPackageName())) {
            paymentId = credentialCharlieZero;
            paymentSecret = credentialDeltaZero;
        } else if("com.mm.douquzhibo".equals(context.getPackageName())) {
            paymentId = credentialEchoZero;
            paymentSecret = credentialFoxtrotZero;
        }
    }

    /**
     * Copies the wechat pair for the running package from the Two- and Three-suffixed fields. The
     * first exact match wins, and an unmatched package keeps the current pair. Some sources start
     * empty, among them secretEchoThree, secretUniformThree, secretVictorThree,
     * credentialCharlieThree and credentialGolfThree. Their branches therefore write empty strings
     * unless those fields were set beforehand. selectWithdrawCredentials runs this method and then
     * copies the result.
     */
    public static void selectWechatCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())) {
            wechatAppId = secretGolfTwo;
            wechatAppSecret = secretHotelTwo;
        } else if("com.mm.michat".equals(context.getPackageName())) {
            wechatAppId = secretAlphaTwo;
            wechatAppSecret = secretBravoTwo;
        } else if("com.mm.yueliao".equals(context.getPackageName())) {
            wechatAppId = secretMikeTwo;
            wechatAppSecret = secretNovemberTwo;
        } else if("com.mm.tchyueliao".equals(context.getPackageName())) {
            wechatAppId = secretQuebecTwo;
            wechatAppSecret = secretRomeoTwo;
        } else if("com.mm.peiliao".equals(context.getPackageName())) {
            wechatAppId = secretUniformTwo;
            wechatAppSecret = secretVictorTwo;
        } else if("com.mm.youliao".equals(context.getPackageName())) {
            wechatAppId = credentialCharlieTwo;
            wechatAppSecret = credentialDeltaTwo;
        } else if("com.mm.miliao".equals(context.getPackageName())) {
            wechatAppId = secretYankeeTwo;
            wechatAppSecret = secretZuluTwo;
        } else if("com.mm.piaoliuping".equals(context.getPackageName())) {
            wechatAppId = credentialKiloTwo;
            wechatAppSecret = credentialLimaTwo;
        } else if("com.mm.tongchengshanyue".equals(context.getPackageName())) {
            wechatAppId = credentialGolfTwo;
            wechatAppSecret = credentialHotelTwo;
        } else if("com.mm.yaoyiyao".equals(context.getPackageName())) {
            wechatAppId = credentialOscarTwo;
            wechatAppSecret = credentialPapaTwo;
        } else if("com.mm.leliao".equals(context.getPackageName())) {
            wechatAppId = credentialSierraTwo;
            wechatAppSecret = credentialTangoTwo;
        } else if("com.mm.boliao".equals(context.getPackageName())) {
            wechatAppId = credentialWhiskeyTwo;
            wechatAppSecret = credentialXrayTwo;
        } else if("com.mm.xingliao".equals(context.getPackageName())) {
            // secretEchoThree and secretFoxtrotThree both start as "", so the wechat pair for this
            // package is empty unless those source fields were assigned earlier.
            wechatAppId = secretEchoThree;
            wechatAppSecret = secretFoxtrotThree;
        } else if("com.mm.shanshanzhibo".equals(context.getPackageName())) {
            wechatAppId = secretAlphaThree;
            wechatAppSecret = secretBravoThree;
        } else if("com.mm.douquzhibo".equals(context.getPackageName())) {
            wechatAppId = secretIndiaThree;
            wechatAppSecret = secretJulietThree;
        } else if("com.mm.huahuazhibo".equals(context.getPackageName())) {
            wechatAppId = secretMikeThree;
            wechatAppSecret = secretNovemberThree;
        } else if("com.mm.shanliao".equals(context.getPackageName())) {
            wechatAppId = secretQuebecThree;
            wechatAppSecret = secretRomeoThree;
        } else if("com.mm.zhiya".equals(context.getPackageName())) {
            // secretUniformThree and secretVictorThree both start empty, so this branch yields an
            // empty wechat pair by default.
            wechatAppId = secretUniformThree;
            wechatAppSecret = secretVictorThree;
        } else if("com.mm.tutu".equals(context.getPackageName())) {
            wechatAppId = secretYankeeThree;
            wechatAppSecret = secretZuluThree;
        } else if("com.mm.niuliao".equals(context.getPackageName())) {
            wechatAppId = credentialCharlieThree;
            wechatAppSecret = credentialDeltaThree;
        } else if("cn.xiaohuang.gua".equals(context.getPackageName())) {
            wechatAppId = credentialKiloThree;
            wechatAppSecret = credentialLimaThree;
        } else if("com.fengliao.app.live".equals(context.getPackageName())) {
            wechatAppId = credentialOscarThree;
            wechatAppSecret = credentialPapaThree;
        } else if("com.fungo.loveshow.fennen".equals(context.getPackageName())) {
            wechatAppId = credentialGolfThree;
            wechatAppSecret = credentialHotelThree;
        }
    }

    /**
     * Unlike most select methods, this one writes the map pair on every call. Only two package
     * names get a key: one pair from secretIndiaTwo/secretJulietTwo and one from
     * secretCharlieTwo/secretDeltaTwo. For any other name, both fields are reset to "". For
     * example, a call for an unmatched package after a matched call clears the key the earlier
     * call stored.
     */
    public static void selectMapCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())) {
            mapKey = secretIndiaTwo;
            mapSecret = secretJulietTwo;
        } else if("com.mm.michat".equals(context.getPackageName())) {
            mapKey = secretCharlieTwo;
            mapSecret = secretDeltaTwo;
        } else {
            // Clearing here, rather than keeping the old value, means mapKey cannot carry over
            // from a previous context or a direct assignment.
            mapKey = "";
            mapSecret = "";

        }
    }

    /**
     * Only the second branch chooses a different pair (secretUniformFour/secretVictorFour). The
     * first branch and the else branch both assign secretWhiskeyFour/secretXrayFour. The result is
     * that exactly one package name gets the Uniform/Victor pair, while every other name, matched
     * or not, gets the Whiskey/Xray pair. The fields are written on every call.
     */
    public static void selectShareCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())) {
            shareKey = secretWhiskeyFour;
            shareSecret = secretXrayFour;
        } else if("com.mm.michat".equals(context.getPackageName())) {
            shareKey = secretUniformFour;
            shareSecret = secretVictorFour;
        } else {
            shareKey = secretWhiskeyFour;
            shareSecret = secretXrayFour;
        }
    }

    /**
     * Chooses the push pair by exact package name, first match wins. The branches run through the
     * Zero-suffixed credential letters first, then the One-suffixed secret letters, then the
     * One-suffixed credential letters. An unmatched package keeps the pair it had, starting as
     * credentialIndiaZero/credentialJulietZero.
     */
    public static void selectPushCredentials(Context context) {
        if("com.mm.michat".equals(context.getPackageName())) {
            pushAppId = credentialIndiaZero;
            pushAppSecret = credentialJulietZero;
        } else if("com.mm.shanai".equals(context.getPackageName())) {
            pushAppId = credentialKiloZero;
            pushAppSecret = credentialLimaZero;
        } else if("com.mm.shanshanzhibo".equals(context.getPackageName())) {
            pushAppId = credentialMikeZero;
            pushAppSecret = credentialNovemberZero;
        } else if("com.mm.yueliao".equals(context.getPackageName())) {
            pushAppId = credentialOscarZero;
            pushAppSecret = credentialPapaZero;
        } else if("com.mm.shanliao".equals(context.getPackageName())) {
            pushAppId = credentialQuebecZero;
            pushAppSecret = credentialRomeoZero;
        } else if("com.mm.leliao".equals(context.getPackageName())) {
            pushAppId = credentialSierraZero;
            pushAppSecret = credentialTangoZero;
        } else if("com.mm.jiaoliao".equals(context.getPackageName())) {
            pushAppId = credentialUniformZero;
            pushAppSecret = credentialVictorZero;
        } else if("com.mm.miliao".equals(context.getPackageName())) {
            pushAppId = credentialWhiskeyZero;
            pushAppSecret = credentialXrayZero;
        } else if("com.mm.yaoyiyao".equals(context.getPackageName())) {
            pushAppId = credentialYankeeZero;
            pushAppSecret = credentialZuluZero;
        } else if("com.fungo.loveshow.fennen".equals(context.getPackageName())) {
            // Switches from credential…Zero to secret…One pairs. The secret…Zero fields are not
            // used here because selectPaymentCredentials uses them.
            pushAppId = secretAlphaOne;
            pushAppSecret = secretBravoOne;
        } else if("com.mm.piaoliuping".equals(context.getPackageName())) {
            pushAppId = secretCharlieOne;
            pushAppSecret = secretDeltaOne;
        } else if("com.mm.moliao".equals(context.getPackageName())) {
            pushAppId = secretEchoOne;
            pushAppSecret = secretFoxtrotOne;
        } else if("com.fengliao.app.live".equals(context.getPackageName())) {
            pushAppId = secretGolfOne;
            pushAppSecret = secretHotelOne;
        } else if("com.mm.youliao".equals(context.getPackageName())) {
            pushAppId = secretKiloOne;
            pushAppSecret = secretLimaOne;
        } else if("com.mm.peiliao".equals(context.getPackageName())) {
            // This branch uses secretIndiaOne/secretJulietOne, placed between the Kilo/Lima and
            // Mike/November branches. The pairing still follows the next-letter rule; only the
            // branch order differs from the letter order.
            pushAppId = secretIndiaOne;
            pushAppSecret = secretJulietOne;
        } else if("com.mm.boliao".equals(context.getPackageName())) {
            pushAppId = secretMikeOne;
            pushAppSecret = secretNovemberOne;
        } else if("com.mm.miaomiaozhibo".equals(context.getPackageName())) {
            pushAppId = secretOscarOne;
            pushAppSecret = secretPapaOne;
        } else if("com.mm.tongchengshanyue".equals(context.getPackageName())) {
            pushAppId = secretQuebecOne;
            pushAppSecret = secretRomeoOne;
        } else if("com.mm.tutu".equals(context.getPackageName())) {
            pushAppId = secretSierraOne;
            pushAppSecret = secretTangoOne;
        } else if("com.mm.zhiya".equals(context.getPackageName())) {
            pushAppId = secretUniformOne;
            pushAppSecret = secretVictorOne;
        } else if("com.diying.huliao".equals(context.getPackageName())) {
            pushAppId = secretWhiskeyOne;
            pushAppSecret = secretXrayOne;
        } else if("com.mm.niuliao".equals(context.getPackageName())) {
            pushAppId = secretYankeeOne;
            pushAppSecret = secretZuluOne;
        } else if("com.mm.xingliao".equals(context.getPackageName())) {
            // From here on, branches draw credential…One pairs. Because only the suffix differs,
            // these are distinct fields from the credential…Zero pairs used near the top of this
            // chain.
            pushAppId = credentialAlphaOne;
            pushAppSecret = credentialBravoOne;
        } else if("com.shudong.shanai".equals(context.getPackageName())) {
            pushAppId = credentialCharlieOne;
            pushAppSecret = credentialDeltaOne;
        } else if("com.mitera.lvzhou".equals(context.getPackageName())) {
            pushAppId = credentialEchoOne;
            pushAppSecret = credentialFoxtrotOne;
        } else if("com.lightlove".equals(context.getPackageName())) {
            pushAppId = credentialGolfOne;
            pushAppSecret = credentialHotelOne;
        } else if("com.nightlove".equals(context.getPackageName())) {
            pushAppId = credentialIndiaOne;
            pushAppSecret = credentialJulietOne;
        } else if("com.magic.sound".equals(context.getPackageName())) {
            pushAppId = credentialKiloOne;
            pushAppSecret = credentialLimaOne;
        } else if("com.mitera.tanliao".equals(context.getPackageName())) {
            pushAppId = credentialMikeOne;
            pushAppSecret = credentialNovemberOne;
        } else if("com.zhenlian".equals(context.getPackageName())) {
            pushAppId = credentialOscarOne;
            pushAppSecret = credentialPapaOne;
        } else if("com.consultant".equals(context.getPackageName())) {
            pushAppId = credentialQuebecOne;
            pushAppSecret = credentialRomeoOne;
        } else if("com.mm.tchyueliao".equals(context.getPackageName())) {
            pushAppId = credentialSierraOne;
            pushAppSecret = credentialTangoOne;
        } else if("com.mm.huahuazhibo".equals(context.getPackageName())) {
            pushAppId = credentialUniformOne;
            pushAppSecret = credentialVictorOne;
        } else if("com.mm.douquzhibo".equals(context.getPackageName())) {
            pushAppId = credentialWhiskeyOne;
            pushAppSecret = credentialXrayOne;
        }
    }

    /**
     * QQ, withdraw (WeChat) and Umeng keys. The start path overwrites them from the server's
     * sys params; until then they hold these placeholders.
     */
    public static String qqAppId = "YOUR_CREDENTIAL_QQ_ID";
    public static String qqAppSecret = "YOUR_CREDENTIAL_QQ_SECRET";
    public static String withdrawAppId = "YOUR_CREDENTIAL_WITHDRAW_ID";
    public static String withdrawAppSecret = "YOUR_CREDENTIAL_WITHDRAW_SECRET";
    public static String defaultUmengAppKey = "YOUR_CREDENTIAL_UMENG";
    /**
     * The initialiser copies the string reference once, when the class is initialised, after
     * defaultUmengAppKey on the line above. Assigning defaultUmengAppKey later does not change
     * umengAppKey, and the reverse is also true. Each must be updated separately.
     */
    public static String umengAppKey = defaultUmengAppKey;
    /**
     * IV of the CryptoUtils calls that pass MiChatApplication.cryptoKey.
     */
    public static String cryptoIv = hexDigits;
    /**
     * Middle parts of AppConstants.getSecretKey.
     */
    public static String SECRET_BODY_FIRST = "";
    public static String SECRET_BODY_SECOND = "";

    /**
     * Unlike the other select methods, no package has its own QQ pair: the shared one stays.
     */
    public static void selectQqCredentials(Context context) {
        // The context parameter is not read. The only change happens when either field is null,
        // and then both are reset together. For example, if qqAppSecret alone was set to null,
        // qqAppId is also overwritten, even though it held a non-null value. When both are
        // non-null, the call does nothing.
        if (qqAppId == null || qqAppSecret == null) {
            qqAppId = "YOUR_CREDENTIAL_QQ_ID";
            qqAppSecret = "YOUR_CREDENTIAL_QQ_SECRET";
        }
    }

    /**
     * The withdraw pair defaults to the WeChat pair of the running package.
     */
    public static void selectWithdrawCredentials(Context context) {
        // The order matters. selectWechatCredentials runs first, and as a side effect it
        // overwrites wechatAppId/wechatAppSecret for matched packages. The copy then takes
        // whatever the wechat pair holds. For an unmatched package, that is the earlier wechat
        // value, including one stored through setWechatCredentials. The withdraw fields are
        // replaced on every call.
        selectWechatCredentials(context);
        withdrawAppId = wechatAppId;
        withdrawAppSecret = wechatAppSecret;
    }

    /**
     * SAVE_SYS_PARA is the same string as ApiHosts.SettingApi.SYS_PARAM_URL. Changing that URL
     * constant therefore also changes the preference key. Values already stored under the old key
     * would then not be found under the new one.
     */
    public static class PrefKeys {
        /**
         * The key SettingApi stores the sys params under (in Constants.spSettingName).
         */
        public static final String SAVE_SYS_PARA = ApiHosts.SettingApi.SYS_PARAM_URL;
    }
}
