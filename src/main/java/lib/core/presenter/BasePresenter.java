package lib.core.presenter;

/**
 * Root of the presenters a screen creates in createPresenter.
 */
public class BasePresenter {

    public void onStart() {
    }
}
