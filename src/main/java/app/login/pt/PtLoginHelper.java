package app.login.pt;

/**
 * Lazily created static instance. Callback2 is a marker implemented by PtLoginBridge.
 */
public class PtLoginHelper {

    public static PtLoginHelper instance;

    public interface Callback2 { }

}
