/*
 * Spring Boot demo exposing Sa-Token login, check, logout and search as GET endpoints, so token
 * data passes through the SQL-backed storage that the tests inspect.
 */
package io.gitee.qq1134380223.sa;

import cn.dev33.satoken.stp.StpUtil;

import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例：Sa-Token的数据经SaTokenDaoSqlImpl存于数据库
 */
@SpringBootApplication
@RestController
public class SaTokenDaoSqlExample {

    /**
     * 登录，返回token
     */
    @GetMapping("/login")
    public String login(@RequestParam String id) {
        // Creates a session for the given id; StpUtil.getTokenValue then returns the token issued
        // during this request.
        StpUtil.login(id);
        return StpUtil.getTokenValue();
    }

    /**
     * 请求所带token对应的登录id及其剩余有效秒数
     */
    @GetMapping("/check")
    public Map<String, Object> check() {
        // Both calls read the token sent with the request; without a valid token, getLoginId
        // throws.
        return Map.of("loginId", StpUtil.getLoginId(), "timeout", StpUtil.getTokenTimeout());
    }

    @GetMapping("/logout")
    public String logout() {
        StpUtil.logout();
        return "ok";
    }

    /**
     * 含关键字的token
     */
    @GetMapping("/search")
    public List<String> search(@RequestParam(defaultValue = "") String keyword) {
        // Start 0 with size -1 asks for all matches, and each result is a full storage key, such
        // as satoken:login:token: followed by the token.
        return StpUtil.searchTokenValue(keyword, 0, -1, false);
    }

    public static void main(String[] args) {
        SpringApplication.run(SaTokenDaoSqlExample.class, args);
    }
}
