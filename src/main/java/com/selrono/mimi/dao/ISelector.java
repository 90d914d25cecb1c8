/*
 * Lets an implementer supply its list of search selector entries.
 */
package com.selrono.mimi.dao;

import java.util.List;

/**
 * 搜索条件行为
 */
public interface ISelector {
    List<SelectorDo> getSelectors();
}
