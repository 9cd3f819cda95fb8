package cn.elbenex.zhendong.data.entity;

/**
 * One step of a parcel's route; capitalized fields like ExpressTraceResponse.
 */
public class ExpressTrace {

    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }
}
