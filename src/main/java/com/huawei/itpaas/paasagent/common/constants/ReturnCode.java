package com.huawei.itpaas.paasagent.common.constants;

/**
 * Return codes of tasks; 0 means success.
 */
public final class ReturnCode
{
    /**
     * The private constructor blocks instantiation; only the nested enum is used.
     */
    private ReturnCode()
    {
    }

    public enum TaskError
    {
        /**
         * ResultMessage's error constructor copies these codes into its returncode, as 1 or 2.
         */
        INVOKE_METHOD_NOT_REGISTERED(1), INVOKE_COMMON_ERROR(2);

        private final long code;

        private TaskError(long code)
        {
            this.code = code;
        }

        public long getCode()
        {
            return code;
        }
    }
}
