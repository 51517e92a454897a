package traffic.message;

/**
 * The kinds of IWA traffic messages; each is sent under its name as Msg_Type.
 */
public enum MessageType {
    LOAD,
    PAGE_VIEW,
    END_PAGE_VIEW,
    EVENT,
    INFO,
    ALIVE
}
