/*
 * Carries the outcome of checking one service: a CheckResultEnum plus two ServiceConfig values,
 * the newest one and the one to update after the check. All three fields start null and are set
 * only through setters, and nothing ties the result code to which configs are present.
 */
package com.rentedex.datamagic.engine.out.service.entry;

import com.rentedex.datamagic.engine.domain.service.ServiceConfig;

/**
 * 检查结果
 *
 */
public class CheckServiceResult {

    /** 结果：1 一致 ；2 共有数据更新；3 发布的服务不在File里，应该删除本地的服务 */
    private CheckResultEnum result;

    /** 最新的服务 */
    private ServiceConfig currentService;

    /** 检查后需要更新的服务 */
    private ServiceConfig checkedService;

    public CheckResultEnum getResult() {
        return result;
    }

    public void setResult(CheckResultEnum result) {
        this.result = result;
    }

    public ServiceConfig getCurrentService() {
        return currentService;
    }

    public void setCurrentService(ServiceConfig currentService) {
        this.currentService = currentService;
    }

    public ServiceConfig getCheckedService() {
        return checkedService;
    }

    public void setCheckedService(ServiceConfig checkedService) {
        this.checkedService = checkedService;
    }

    /**
     * Each constant pairs an int key with a lowercase description, and keys 1 to 3 match the
     * numbered outcomes in the result field's comment.
     */
    public static enum CheckResultEnum {

        NORMAL(1, "normal"),//一致
        UPDATE(2, "update"),//共有数据更新
        DEPRECATED(3, "deprecated");// 发布的服务不在File里，应该删除本地的服务

        private int key;
        private String des;

        private CheckResultEnum(int key, String des) {
            this.key = key;
            this.des = des;
        }

        public int getKey() {
            return key;
        }

        public String getDes() {
            return des;
        }
    }
}
