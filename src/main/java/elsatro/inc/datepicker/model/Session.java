/*
 * Data for one bookable session on a given day: identifiers, the day value, price and currency,
 * start and expiry times as ISO strings, ticket limits and availability, and flags for default
 * selection, expiry, attendance and last tickets. Only accessors are declared. In the code shown,
 * the picker reads isDefaultSession to choose the first selected day, and the mock sets only day,
 * label, hasAvailableTickets and defaultSession.
 */
package elsatro.inc.datepicker.model;

public interface Session {

    // Session unique identifier
    long getSessionId();
    void setSessionId(long sessionId);

    // Plan unique identifier
    long getPlanId();
    void setPlanId(long planId);

    /**
     * Holds the same int day value as the PlanSession that owns this session; the mock sets both
     * from one number.
     */
    void setDay(int day);
    int getDay();

    String getCurrency();
    void setCurrency(String currency);

    String getShareUrl();
    void setShareUrl(String shareUrl);

    boolean isFeverCreditAllowed();
    void setFeverCreditAllowed(boolean isFeverCreditAllowed);

    String getLabel();
    void setLabel(String label);

    double getPrice();
    void setPrice(double price);

    String getStartsAtIso();
    void setStartsAtIso(String startsAtIso);

    String getExpirationIso();
    void setExpirationIso(String expirationIso);

    boolean isGrowth();
    void setIsGrowth(boolean isGrowth);

    // available tickets
    int getAvailableTickets();
    /**
     * The ticket count and the hasAvailableTickets flag below are declared as separate properties.
     */
    void setAvailableTickets(int availableTickets);

    // is the default selected session
    boolean isDefaultSession();
    void setDefaultSession(boolean isDefaultSession);

    // does this session have available tickets?
    boolean isHasAvailableTickets();
    void setHasAvailableTickets(boolean hasAvailableTickets);

    boolean isExpired();
    void setExpired(boolean expired);

    // is user already bought a ticket?
    boolean isUserAttending();
    void setUserAttending(boolean userAttending);

    int getMinNumTickets();
    void setMinNumTickets(int minNumTickets);

    int getMaxNumTickets();
    void setMaxNumTickets(int maxNumTickets);

    // is the last tickets?
    void setLastTickets(boolean isLastTickets);
    boolean isLastTickets();
}
