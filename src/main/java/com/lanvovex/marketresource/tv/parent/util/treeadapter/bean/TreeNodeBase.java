package com.lanvovex.marketresource.tv.parent.util.treeadapter.bean;

import java.io.Serializable;

/**
 * Base of the payloads that tree rows (FileBean) carry: MuLuInfo and FuJianInfo.
 */
public class TreeNodeBase implements Serializable {
}
