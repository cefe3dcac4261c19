/* Stand-in for GeckoView's answer to a request, which no registry serves. */
package org.mozilla.geckoview;

public enum AllowOrDeny {
    ALLOW,
    DENY
}
