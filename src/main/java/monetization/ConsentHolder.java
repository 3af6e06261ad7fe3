package monetization;

import consent.ConsentSource;

/**
 * Holds the consent state once AdMobManager.init has asked for it; null before that.
 */
public final class ConsentHolder {
    public static final ConsentHolder INSTANCE = new ConsentHolder();

    public ConsentSource consentInfo;

    private ConsentHolder() {
    }
}
