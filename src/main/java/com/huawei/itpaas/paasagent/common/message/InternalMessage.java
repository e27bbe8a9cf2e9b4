/*
 * Jackson-mapped envelope: parsing goes through the no-argument constructor and setters, writing
 * through the getters. The three-argument constructor builds outgoing messages.
 */
package com.huawei.itpaas.paasagent.common.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A message between the library and the agent: its type, task id and content.
 */
public class InternalMessage
{
    private MessageType type;

    private String taskId;

    /**
     * For INVOKE_REQUEST and INVOKE_RESPONSE, this text holds a ModuleMessage or a ResultMessage
     * respectively.
     */
    private String content;

    public InternalMessage()
    {
    }

    public InternalMessage(MessageType type, String taskId, String content)
    {
        this.type = type;
        this.taskId = taskId;
        this.content = content;
    }

    public MessageType getType()
    {
        return type;
    }

    @JsonProperty("type")
    public void setEmunType(MessageType type)
    {
        this.type = type;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    @Override
    public String toString()
    {
        // Reflection prints every field with the short class name as prefix, content in full.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
