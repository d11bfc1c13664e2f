/*
 * Plain holder exposing a public static instance field and a FacebookLogin field, with no logic of
 * its own.
 */
package app.thirdparty.login;

public class ThirdPartyLoginHolder {

    public static ThirdPartyLoginHolder instance;

    public FacebookLogin facebookLogin;

}
