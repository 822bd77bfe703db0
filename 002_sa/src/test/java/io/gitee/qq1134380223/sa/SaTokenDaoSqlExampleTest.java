/*
 * Integration test that drives the example's endpoints through MockMvc and reads the storage table
 * directly with JdbcTemplate. Each step is confirmed both in the HTTP response and in the token's
 * database row.
 */
package io.gitee.qq1134380223.sa;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.greaterThan;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.lessThanOrEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 示例应用的登录、校验、搜索与注销，token存于MariaDB的表中
 */
@SpringBootTest(classes = SaTokenDaoSqlExample.class)
@AutoConfigureMockMvc
class SaTokenDaoSqlExampleTest {

    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Counts rows whose key K is the login token's storage key; 1 means the token is stored, 0
     * means it was deleted.
     */
    long rows(String token) {
        return jdbcTemplate.queryForObject("select count(*) from sa_token_dao where K=?", Long.class, "satoken:login:token:" + token);
    }

    @Test
    void loginCheckSearchAndLogoutKeepTheTokenInTheTable() throws Exception {
        // The login endpoint's body is the token itself.
        String token = mvc.perform(get("/login").param("id", "10001")).andReturn().getResponse().getContentAsString();
        assertEquals(1, rows(token));
        // The token is sent in the satoken header, and the timeout bounds allow a few seconds to
        // have passed since login.
        mvc.perform(get("/check").header("satoken", token))
                .andExpect(jsonPath("$.loginId").value("10001"))
                .andExpect(jsonPath("$.timeout").value(allOf(greaterThan(3590), lessThanOrEqualTo(3600))));
        // Search returns storage keys, so the prefixed key is expected rather than the bare token.
        mvc.perform(get("/search").param("keyword", token))
                .andExpect(jsonPath("$").value(hasItem("satoken:login:token:" + token)));
        mvc.perform(get("/logout").header("satoken", token));
        assertEquals(0, rows(token));
    }
}
