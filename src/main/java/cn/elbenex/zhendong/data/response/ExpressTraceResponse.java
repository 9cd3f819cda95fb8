/*
 * Holds a logistic code, a shipper code and a list of ExpressTrace entries. The fields are
 * capitalized, unlike the setter parameters, so each setter assigns without this. The accessor
 * names use ordinary bean casing, not the field names.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.zhendong.data.entity.ExpressTrace;

import java.util.List;

/**
 * 物流追踪返回
 */

public class ExpressTraceResponse {

    private String LogisticCode;
    private String ShipperCode;
    private List<ExpressTrace> Traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public List<ExpressTrace> getTraces() {
        return Traces;
    }

    public void setTraces(List<ExpressTrace> traces) {
        Traces = traces;
    }
}
