/*
 * Mutable value object behind the Session interface: each setter stores its argument as given and
 * each getter returns it, with no validation, no defaults beyond Java's zero, false and null, and
 * no links between properties. Null strings, a negative price, or a minimum ticket count above the
 * maximum are all kept unchanged.
 */
package elsatro.inc.datepicker.model;

/**
 * Plain Session: every property is a field behind its getter and setter.
 */
public class SessionImp implements Session {

    private long sessionId;
    private long planId;
    /**
     * Day in the same numeric form as PlanSession.getDay; the mock helpers that build sessions are
     * called with that day number.
     */
    private int day;
    private String currency;
    private String shareUrl;
    private boolean feverCreditAllowed;
    /**
     * May stay null; MainActivity maps a null label to an empty toast text.
     */
    private String label;
    /**
     * A double, so decimal prices such as 0.1 are held as binary approximations.
     */
    private double price;
    /**
     * Kept as raw text; nothing here parses it or checks that it is an ISO timestamp, and
     * expirationIso is held the same way.
     */
    private String startsAtIso;
    private String expirationIso;
    /**
     * The setter for this field is setIsGrowth, while the getter is isGrowth.
     */
    private boolean growth;
    /**
     * availableTickets and hasAvailableTickets are set separately, so a count of zero with
     * hasAvailableTickets true is stored as is; MockUtilsTest checks only the flag for disabled
     * sessions.
     */
    private int availableTickets;
    /**
     * The session row starts on the card whose session has this flag, and the date strip starts on
     * a day holding such a session, as the tests show.
     */
    private boolean defaultSession;
    private boolean hasAvailableTickets;
    private boolean expired;
    private boolean userAttending;
    private int minNumTickets;
    private int maxNumTickets;
    private boolean lastTickets;

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public long getPlanId() {
        return planId;
    }

    @Override
    public void setPlanId(long planId) {
        this.planId = planId;
    }

    @Override
    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public boolean isFeverCreditAllowed() {
        return feverCreditAllowed;
    }

    @Override
    public void setFeverCreditAllowed(boolean isFeverCreditAllowed) {
        this.feverCreditAllowed = isFeverCreditAllowed;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String getStartsAtIso() {
        return startsAtIso;
    }

    @Override
    public void setStartsAtIso(String startsAtIso) {
        this.startsAtIso = startsAtIso;
    }

    @Override
    public String getExpirationIso() {
        return expirationIso;
    }

    @Override
    public void setExpirationIso(String expirationIso) {
        this.expirationIso = expirationIso;
    }

    @Override
    public boolean isGrowth() {
        return growth;
    }

    @Override
    public void setIsGrowth(boolean isGrowth) {
        this.growth = isGrowth;
    }

    @Override
    public int getAvailableTickets() {
        return availableTickets;
    }

    @Override
    public void setAvailableTickets(int availableTickets) {
        this.availableTickets = availableTickets;
    }

    @Override
    public boolean isDefaultSession() {
        return defaultSession;
    }

    @Override
    public void setDefaultSession(boolean isDefaultSession) {
        this.defaultSession = isDefaultSession;
    }

    @Override
    public boolean isHasAvailableTickets() {
        return hasAvailableTickets;
    }

    @Override
    public void setHasAvailableTickets(boolean hasAvailableTickets) {
        this.hasAvailableTickets = hasAvailableTickets;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public boolean isUserAttending() {
        return userAttending;
    }

    @Override
    public void setUserAttending(boolean userAttending) {
        this.userAttending = userAttending;
    }

    @Override
    public int getMinNumTickets() {
        return minNumTickets;
    }

    @Override
    public void setMinNumTickets(int minNumTickets) {
        this.minNumTickets = minNumTickets;
    }

    @Override
    public int getMaxNumTickets() {
        return maxNumTickets;
    }

    @Override
    public void setMaxNumTickets(int maxNumTickets) {
        this.maxNumTickets = maxNumTickets;
    }

    @Override
    public void setLastTickets(boolean isLastTickets) {
        this.lastTickets = isLastTickets;
    }

    @Override
    public boolean isLastTickets() {
        return lastTickets;
    }
}
