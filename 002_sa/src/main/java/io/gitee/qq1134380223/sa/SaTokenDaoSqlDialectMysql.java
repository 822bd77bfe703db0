package io.gitee.qq1134380223.sa;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class SaTokenDaoSqlDialectMysql extends SaTokenDaoSqlDialect {

    public SaTokenDaoSqlDialectMysql(JdbcTemplate jdbcTemplate, String tableName) {
        super(jdbcTemplate, tableName);
        // Reads the server time without a table, so it works on an empty one.
        getCurrentTimeSecondsSql = "SELECT CAST(NOW() AS DATETIME) AS timestamp";
    }

    @Override
    List<String> searchData(String prefix, String keyword, int start, int size, boolean sortType) {
        // LIMIT takes an offset then a count. For example, 20,10 skips 20 rows and returns the
        // next 10; size -1 counts to the end. The order is by T, ascending when sortType is true.
        return jdbcTemplate.queryForList("select K from " + tableName + " where K like ? and K like ? order by T " + (sortType ? "" : "desc") + " limit ?,?", String.class, prefix + "%", "%" + keyword + "%", start, size == -1 ? Long.MAX_VALUE : size);
    }
}
