package io.gitee.qq1134380223.sa;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class SaTokenDaoSqlDialectOracle extends SaTokenDaoSqlDialect {

    private static final Logger log = LoggerFactory.getLogger(SaTokenDaoSqlDialectOracle.class);

    public SaTokenDaoSqlDialectOracle(JdbcTemplate jdbcTemplate, String tableName) {
        super(jdbcTemplate, tableName);
        getCurrentTimeSecondsSql = "select CAST(sysdate as timestamp) from dual";
    }

    @Override
    public List<String> searchData(String prefix, String keyword, int start, int size, boolean sortType) {
        // rownum counts from 1 and start from 0, so rows are kept from r start+1 to start+size.
        // Size -1 removes the upper bound. For example, start 0 and size 10 keep r 1 to 10. The
        // order is by T, ascending when sortType is true; rows are sorted before rownum is given.
        String sql = "select K from (select K,rownum r from (select K from " + tableName + " where K like ? and K like ? order by T " + (sortType ? "" : "desc") + ")) where r>" + start + (size == -1 ? "" : " and r<=" + (start + size));
        String prefixP = prefix + "%";
        String keywordP = "%" + keyword + "%";
        return jdbcTemplate.queryForList(sql, String.class, prefixP, keywordP);
    }
}
