package user.register;

/**
 * Holds a shared instance field and the callback type given to RegisterResultListener.
 */
public class LoginHost {

    public static LoginHost instance;

    public interface LoginCallback {
    }
}
