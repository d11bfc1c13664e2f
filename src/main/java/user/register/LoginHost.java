package user.register;

/**
 * Holds a shared instance field and the callback type given to LoginResultListener.
 */
public class LoginHost {

    public static LoginHost instance;

    public interface LoginCallback {
    }
}
