package app.login.pt;

/**
 * Lazily created static instance. ResultTarget is a marker implemented by PtLoginBridge.
 */
public class PtLoginHelper {

    public static PtLoginHelper instance;

    public interface ResultTarget { }

}
