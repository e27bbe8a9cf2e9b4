/*
 * Jackson's any-setter routes every JSON property into one map, and the any-getter writes them
 * back out as top-level properties.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;

/**
 * Performance data package; it keeps whatever JSON properties it is given.
 */
public class DataPackageBean
{
    /**
     * LinkedHashMap keeps properties in arrival order; a repeated name overwrites the earlier
     * value.
     */
    private Map<String, Object> properties = new LinkedHashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getProperties()
    {
        return properties;
    }

    @JsonAnySetter
    public void setProperty(String name, Object value)
    {
        properties.put(name, value);
    }
}
