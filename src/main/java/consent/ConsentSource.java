package consent;

import com.google.android.ump.ConsentInformation;

/**
 * The consent state the menu reads: whether the privacy options form must be offered. Backed by
 * the User Messaging Platform's ConsentInformation.
 */
public final class ConsentSource {
    public enum RequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public final ConsentInformation info;

    public ConsentSource(ConsentInformation info) {
        this.info = info;
    }

    public RequirementStatus getPrivacyOptionsRequirementStatus() {
        switch (info.getPrivacyOptionsRequirementStatus()) {
            case REQUIRED:
                return RequirementStatus.REQUIRED;
            case NOT_REQUIRED:
                return RequirementStatus.NOT_REQUIRED;
            default:
                return RequirementStatus.UNKNOWN;
        }
    }
}
