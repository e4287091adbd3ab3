package net.idik.lib.cipher.so;

/**
 * This build's own configuration values: preference keys, intent extras, JSON field names, log
 * tags, WebRTC constraint keys and the server addresses. Nothing here is hidden, so the decoder
 * (utils.StringCipher) hands each value back as it is. The servers run on the host named by the
 * system property randomchat.host, this machine unless it is set.
 */
public final class CipherClient {

    private CipherClient() {
    }

    /** The host the servers run on: this machine unless randomchat.host names another. */
    private static String host() {
        return System.getProperty("randomchat.host", "localhost");
    }

    // Server addresses. The base is a scheme and a host alone: AppService makes the MQTT broker's
    // address from it (tcp://host:1883) and the HTTP API listens on the host's port 80.
    public static String ip() { return "http://" + host(); }
    public static String adtype() { return ip() + "/config"; }
    public static String clickevent() { return ip() + "/click"; }
    public static String video_url() { return ip() + "/video"; }
    public static String iub2() { return "/blocked"; }
    public static String ncurlg() { return "/call/search"; }
    public static String ncurld() { return "/call/cancel"; }
    public static String cturlg() { return "/chat/search"; }
    public static String cturld() { return "/chat/cancel"; }
    public static String ru2() { return "/report"; }

    // STUN and TURN servers
    public static String wsturi() { return "stun:" + host() + ":3478"; }
    public static String wturi() { return "turn:" + host() + ":3478"; }
    public static String wun() { return "randomchat"; }
    public static String wpwd() { return "randomchat"; }

    // Preference keys
    public static String livetalk() { return "livetalk"; }
    public static String vcptcc() { return "vcptcc"; }
    public static String premium_key() { return "premium"; }
    public static String tcondpar() { return "terms_accepted"; }
    public static String version_cd() { return "version_code"; }
    public static String up_priority() { return "update_priority"; }
    public static String servicefg() { return "service_off"; }
    public static String key_man_int() { return "interstitial_id"; }
    public static String key_man_ban() { return "banner_id"; }
    public static String key_man_nat() { return "native_id"; }
    public static String gcall_interval() { return "gcall_interval"; }
    public static String gcall_count() { return "gcall_count"; }
    public static String ad_click_thres() { return "ad_click_threshold"; }
    public static String free_calls() { return "free_calls"; }
    public static String total_vcall() { return "total_vcall"; }
    public static String total_chat() { return "total_chat"; }
    public static String blckedcheck() { return "blocked"; }
    public static String checknum() { return "check_count"; }
    public static String eligibilty() { return "rating_eligible"; }
    public static String alreadyshown() { return "rating_shown"; }

    // Fields of the remote configuration; back_ad and banlist are also preference keys
    public static String app_name() { return "randomchat"; }
    public static String info_chat() { return "chat_servers"; }
    public static String info_rtc() { return "rtc_servers"; }
    public static String up_info() { return "update"; }
    public static String ad_platform_man() { return "ad_ids"; }
    public static String adidtype_in() { return "interstitial"; }
    public static String adidtype_ba() { return "banner"; }
    public static String adidtype_na() { return "native"; }
    public static String gcall() { return "gcall"; }
    public static String intervalcount() { return "ad_interval"; }
    public static String freecount() { return "free_count"; }
    public static String back_ad() { return "back_ad"; }
    public static String banlist() { return "banlist"; }

    // Signaling message types and fields
    public static String typ() { return "type"; }
    public static String nc() { return "newcall"; }
    public static String rfc() { return "ready"; }
    public static String ofr() { return "offer"; }
    public static String ans() { return "answer"; }
    public static String cdate() { return "candidate"; }
    public static String rjc() { return "reject"; }
    public static String opuid() { return "opuid"; }
    public static String onam() { return "oname"; }
    public static String callid() { return "callid"; }
    public static String picurl() { return "picurl"; }
    public static String sdp() { return "sdp"; }
    public static String sdpind() { return "sdpMLineIndex"; }
    public static String sdpmd() { return "sdpMid"; }

    // Intent extras of the video call screen
    public static String init() { return "init"; }
    public static String cuid() { return "cuid"; }
    public static String cuname() { return "cuname"; }
    public static String cuimg() { return "cuimg"; }
    public static String rtcjsn() { return "rtcjson"; }
    public static String ivcall() { return "isvideocall"; }

    // WebRTC constraint keys and log tags
    public static String offraudio() { return "OfferToReceiveAudio"; }
    public static String offrvedio() { return "OfferToReceiveVideo"; }
    public static String lpc() { return "localPeerConnection"; }
    public static String lsr() { return "setRemoteDescription"; }
    public static String lclans() { return "localAnswer"; }
    public static String lclofr() { return "localOffer"; }
    public static String lclsetlcl() { return "setLocalAnswer"; }
    public static String lclsetlcldes() { return "setLocalOffer"; }
}
