package app.ui.bind.contract;

/**
 * Bind 模块接口契约
 */
public interface BindContract {
}
