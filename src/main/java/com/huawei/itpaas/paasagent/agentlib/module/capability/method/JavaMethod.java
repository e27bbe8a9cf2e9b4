/*
 * Runs a reflected Java method on behalf of a capability call and returns its outcome as JSON
 * text. The target class and method come either from the constructor or, when either is null, from
 * MethodCache keyed by fromClassName. invoke must go through getInstance first, because
 * getInstance stores the resolved class and method in tmpFromClass and tmpMethod, which invoke
 * then reads. A method named "invoke" receives the raw JSON text. Any other method gets its
 * arguments decoded from the "parametersList" array into fieldTypes, and its result is wrapped in
 * a ResultMessage.
 */
package com.huawei.itpaas.paasagent.agentlib.module.capability.method;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.module.cache.MethodCache;
import com.huawei.itpaas.paasagent.agentlib.module.cache.MethodCacheObject;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;

public class JavaMethod extends AbstractMethod {
	private static DebugLog DLOG = LogFactory.getDebugLog(JavaMethod.class);

	/**
	 * Only read as the MethodCache key when fromClass or method is null.
	 */
	private String fromClassName = null;
	private Class<?> fromClass = null;
	private Object fromObject = null;
	/**
	 * Set on each getInstance call and read by invoke straight afterwards. When the cache lookup
	 * finds nothing, they keep whatever an earlier call left.
	 */
	private Class<?> tmpFromClass = null;
	private java.lang.reflect.Method method = null;
	private java.lang.reflect.Method tmpMethod = null;
	private Class<?>[] fieldTypes = null;

	public JavaMethod(String methodName, Class<?> fromClass, java.lang.reflect.Method method, Class<?>[] fieldTypes) {
		this.fromClass = fromClass;
		this.method = method;
		this.fieldTypes = fieldTypes;

		// Clearing first keeps parameterTypes in step with fieldTypes, one class name per
		// position, for example "java.lang.String".
		this.parameterTypes.clear();
		for (Class<?> fieldType : this.fieldTypes) {
			// use name as the parameter type
			this.parameterTypes.add(fieldType.getName());
		}

		this.setName(methodName);
	}

	public JavaMethod(String methodName, Class<?> fromClass, Object fromObject, java.lang.reflect.Method method,
			Class<?>[] fieldTypes) {
		// fromObject is set after delegation, so a non-null object here makes getInstance skip
		// creating instances.
		this(methodName, fromClass, method, fieldTypes);
		this.fromObject = fromObject;
	}

	/**
	 * Resolves the class and method to use, then returns fromObject if given. Otherwise it returns
	 * a fresh instance built through the class's no-argument constructor.
	 */
	private Object getInstance() throws InstantiationException, IllegalAccessException {
		if (null == fromClass || null == method) {
			MethodCacheObject obj = MethodCache.getInstance().getMethod(fromClassName);
			if (null != obj && null != obj.getMethodClazz() && null != obj.getInvokeMethod()) {
				tmpFromClass = obj.getMethodClazz();
				tmpMethod = obj.getInvokeMethod();
			}
		} else {
			tmpFromClass = fromClass;
			tmpMethod = method;
		}

		// reuse the given object, otherwise create a new instance of the class
		if (null != fromObject) {
			return fromObject;
		} else {
			return tmpFromClass.newInstance();
		}
	}

	public Class<?> getFromClass() {
		return fromClass;
	}

	public void setFromClass(Class<?> fromClass) {
		this.fromClass = fromClass;
	}

	public void setMethod(java.lang.reflect.Method method) {
		this.method = method;
	}

	public Class<?>[] getFieldTypes() {
		return fieldTypes;
	}

	public void setFieldTypes(Class<?>[] fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	public String getFromClassName() {
		return fromClassName;
	}

	public void setFromClassName(String fromClassName) {
		this.fromClassName = fromClassName;
	}

	@Override
	public String invoke(String jasonTxtParameters) {
		try {
			// Must run before tmpMethod is read, since this call is what fills it.
			Object object = getInstance();
			java.lang.reflect.Method method = tmpMethod;

			ResultMessage resultMsg = new ResultMessage();
			// This failure text is what gets serialized unless the parameter-list branch
			// completes.
			resultMsg.setResult("invoke method failed.");

			if (method != null && object != null) {
				// A method named "invoke" is handed the whole JSON text as its single argument.
				// Only a String result is returned as is; any other result falls through to the
				// default failure message.
				if (method.getName().equals("invoke")) {
					Object result = method.invoke(object, jasonTxtParameters);
					if (result instanceof String) {
						return (String) result;
					}
					DLOG.error("capability method: invoke java method, result is unknown. fromClassName="
							+ fromClassName);
				} else {
					JsonNode rootNode = mapperJson.readTree(jasonTxtParameters);
					// For input such as {"parametersList":[{"id":1},"x"]} with fieldTypes [Foo,
					// String], element 0 becomes a Foo and element 1 a String.
					JsonNode parametersListJsonNode = rootNode.get("parametersList");

					Object parmObject = null;
					String parmJsonStr = null;
					JsonNode node = null;
					// 将parm转换成传入的参数对象，供具体组件调用
					ArrayList<Object> objParmsList = new ArrayList<Object>();
					if (null != parametersListJsonNode) {
						for (int i = 0; i < fieldTypes.length; i++) {
							node = parametersListJsonNode.get(i);
							// Missing array elements are skipped, so fewer arguments than
							// fieldTypes can reach Method.invoke. It then throws
							// IllegalArgumentException, which is logged before null is returned.
							if (null != node) {
								parmJsonStr = node.toString();
								parmObject = mapperJson.readValue(parmJsonStr, fieldTypes[i]);
								objParmsList.add(parmObject);
							}
						}
					}

					Object result = method.invoke(object, objParmsList.toArray());
					// A return code of 0 is only set here, after the reflected call returns
					// without throwing.
					resultMsg.setReturncode(0l);
					resultMsg.setResult(mapperJson.writeValueAsString(result));
				}
			}

			return mapperJson.writeValueAsString(resultMsg);
		} catch (IllegalArgumentException e) {
			DLOG.error("capability method: invoke java method on illegal argument exception", e);
		} catch (JsonProcessingException e) {
			DLOG.error("invoke capability general java method:" + e.getMessage());
		} catch (IOException e) {
			DLOG.error("invoke capability general java method:" + e.getMessage());
		} catch (Exception e) {
			DLOG.error("invoke capability general java method:" + e.getMessage());
		}
		// Every exception path ends here, so callers get null rather than a JSON message.
		DLOG.error("capability method: invoke java method failed.");
		return null;
	}
}
