/*
 * Describes a module by id, type, version and string properties, plus its capabilities. The
 * capability list is kept unique by type: adding replaces an entry of the same type, and lookup
 * and removal both match on type. getCapabilityInfos returns a copy, while the setters and the
 * four-argument constructor keep the lists they are given.
 */
package com.huawei.itpaas.paasagent.agentlib.module.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ModuleInfo {
	private String moduleId;

	private String type;

	private String version;

	/**
	 * Jackson omits props from JSON output when the map is null or empty.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	protected Map<String, String> props = new HashMap<String, String>();

	/**
	 * Jackson leaves capabilityInfos out of JSON only when the list is null; an empty list is
	 * still written.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private List<CapabilityInfo> capabilityInfos = new ArrayList<CapabilityInfo>();

	public ModuleInfo() {

	}

	public ModuleInfo(String id, String type, String version, List<CapabilityInfo> capabilityInfos) {
		this.moduleId = id;
		this.type = type;
		this.version = version;
		this.capabilityInfos = capabilityInfos;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Map<String, String> getProps() {
		return props;
	}

	public void setProps(Map<String, String> props) {
		this.props = props;
	}

	public List<CapabilityInfo> getCapabilityInfos() {
		// A copy, so callers cannot add or remove entries behind addCapabilityInfo's type check.
		List<CapabilityInfo> copyCapabilityInfos = new ArrayList<CapabilityInfo>();
		copyCapabilityInfos.addAll(capabilityInfos);
		return copyCapabilityInfos;
	}

	public void setCapabilityInfos(List<CapabilityInfo> capabilityInfos) {
		this.capabilityInfos = capabilityInfos;
	}

	public void addCapabilityInfo(CapabilityInfo capabilityInfo) {
		boolean duplicated = false;
		for (int i = 0; i < capabilityInfos.size(); i++) {
			// The loop does not stop at the first match, so every entry of that type is
			// overwritten with the new one.
			if (capabilityInfos.get(i).getType().equals(capabilityInfo.getType())) {
				capabilityInfos.set(i, capabilityInfo);
				duplicated = true;
			}
		}
		if (!duplicated) {
			capabilityInfos.add(capabilityInfo);
		}
	}

	/**
	 * Adds each element through the single-item overload, so types already present are replaced
	 * rather than duplicated.
	 */
	public void addCapabilityInfo(List<CapabilityInfo> capabilityInfosToRemove) {
		for (CapabilityInfo capabilityInfo : capabilityInfosToRemove) {
			addCapabilityInfo(capabilityInfo);
		}
	}

	/**
	 * Returns the first capability whose type equals the argument, or null when none matches.
	 */
	public CapabilityInfo findCapabilityInfo(String capabilityType) {
		for (CapabilityInfo capabilityInfo : capabilityInfos) {
			if (capabilityInfo.getType().equals(capabilityType)) {
				return capabilityInfo;
			}
		}
		return null;
	}

	/**
	 * Removes by type through the single-item overload and ignores whether each removal found a
	 * match.
	 */
	public void removeCapabilityInfo(List<CapabilityInfo> capabilityInfosToRemove) {
		for (CapabilityInfo capabilityInfo : capabilityInfosToRemove) {
			removeCapabilityInfo(capabilityInfo);
		}
	}

	/**
	 * Only the first entry of the given type is removed. Returns true if one was found, for
	 * example removing type "log" from [db, log] leaves [db].
	 */
	public boolean removeCapabilityInfo(CapabilityInfo capabilityInfo) {
		int indexToRemove = -1;
		for (int i = 0; i < capabilityInfos.size(); i++) {
			if (capabilityInfos.get(i).getType().equals(capabilityInfo.getType())) {
				indexToRemove = i;
				break;
			}
		}
		if (indexToRemove > -1) {
			capabilityInfos.remove(indexToRemove);
			return true;
		}
		return false;
	}

	/**
	 * 转为String
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
