/*
 * Plain data holder for an application unit's id, name and list of Instance objects. Each setter
 * stores the reference it is given, and each getter returns it unchanged.
 */
package com.huawei.itpaas.paasagent.agentlib.module.vo;

import java.util.List;

public class AppUnit {


    private String appUnitId;


    private String appUnitName;


    private List<Instance> instances;

    public String getAppUnitId() {
        return appUnitId;
    }


    public void setAppUnitId(String appUnitId) {
        this.appUnitId = appUnitId;
    }


    public String getAppUnitName() {
        return appUnitName;
    }


    public void setAppUnitName(String appUnitName) {
        this.appUnitName = appUnitName;
    }


    public List<Instance> getInstances() {
        return instances;
    }


    public void setInstances(List<Instance> instances) {
        this.instances = instances;
    }


}
