package app.base.model.bean;

/**
 * Plain base of the response beans.
 */
public class BaseBean {
}
