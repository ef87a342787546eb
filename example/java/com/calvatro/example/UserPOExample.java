package com.calvatro.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query conditions on demo_user: OR groups of AND conditions. Each condition is a column with its
 * operator, written here, and a value that the SQL map passes as a parameter.
 */
public class UserPOExample {

    private final List<Criteria> oredCriteria = new ArrayList<Criteria>();

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    public Criteria or() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    public static class Criteria {

        private final List<Map<String, Object>> criteria = new ArrayList<Map<String, Object>>();

        public List<Map<String, Object>> getCriteria() {
            return criteria;
        }

        private Criteria add(String condition, Object value) {
            Map<String, Object> criterion = new HashMap<String, Object>();
            criterion.put("condition", condition);
            criterion.put("value", value);
            criteria.add(criterion);
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            return add("name =", value);
        }

        public Criteria andIsDeletedEqualTo(Integer value) {
            return add("isDeleted =", value);
        }
    }
}
