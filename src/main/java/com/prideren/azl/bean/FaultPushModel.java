/*
 * Parsed from a push message's JSON: the outer fields name the source, either a vehicle with its
 * organization or a charging pile with its gun, and pushContent nests the notice one level further
 * down. Fields that a given message leaves out stay null, since nothing here fills defaults, so a
 * reader should branch on msgType before using the source fields.
 */
package com.prideren.azl.bean;

/**
 * Payload of a pushed notice: the vehicle or pile it concerns, its message type (2 vehicle fault,
 * 3 battery full, 4 charger fault) and the notice itself.
 */
public class FaultPushModel {
    /**
     * msgType is text, so compare it as a string, for example "2" rather than 2.
     */
    private String msgType;
    private String vehicleId;
    private String vehicleName;
    private String orgId;
    private String orgName;
    private String pileId;
    private String pileName;
    private String gun;
    /**
     * The notice is reached through getPushContent().getData(); either step is null when the
     * payload lacks it.
     */
    private PushContentBean pushContent;

    public String getMsgType() {
        return msgType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPileId() {
        return pileId;
    }

    public String getPileName() {
        return pileName;
    }

    public String getGun() {
        return gun;
    }

    public PushContentBean getPushContent() {
        return pushContent;
    }

    public static class PushContentBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String noticeId;
            private String noticeCode;
            /**
             * noticeTime is kept as the text sent and is not parsed here.
             */
            private String noticeTime;
            private String title;
            private String content;

            public String getNoticeId() {
                return noticeId;
            }

            public String getNoticeCode() {
                return noticeCode;
            }

            public String getNoticeTime() {
                return noticeTime;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
