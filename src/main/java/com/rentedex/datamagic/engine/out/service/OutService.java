package com.rentedex.datamagic.engine.out.service;

import com.rentedex.datamagic.engine.domain.base.DataMagicException;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;
import com.rentedex.datamagic.engine.out.service.entry.CheckServiceResult;
import com.rentedex.datamagic.engine.out.service.entry.OutServiceInfo;
import com.rentedex.datamagic.engine.out.service.entry.ServiceProvider;
import com.rentedex.datamagic.engine.out.service.entry.ServiceQueryCondition;
import com.rentedex.datamagic.engine.out.service.entry.ServiceSummary;
import com.rentedex.datamagic.engine.out.service.entry.ServicesCategoryTree;
import com.rentedex.datamagic.engine.template.vo.TemplateVo;

import java.util.List;

/**
 * 该类是对外的total interface<br>
 * <strong>接口实现时要使用单例模式实现</strong> 1、获取输出接口默认的相关信息<br>
 * 2、检查服务实现结果的合法性<br>
 * 3、列出所有的可用API<br>
 *
 */
public interface OutService {

    /**
     * 获取输出数据的相关参数<br>
     *
     * @return
     */
    public abstract OutServiceInfo getServiceInfo();

    /**
     * 检查服务是否合法<br>
     * 检查原则，检查是否完全符合api定义
     *
     * @param config
     * @return
     * @throws DataMagicException
     */
    public abstract CheckServiceResult checkService(ServiceConfig config) throws DataMagicException;

    /**
     * 将summary转换为一个service config
     *
     * @param type
     * @param summary
     * @return
     * @throws DataMagicException
     */
    public abstract ServiceConfig convert(int type, ServiceSummary summary) throws DataMagicException;

    /**
     * 返回一个服务提供者
     *
     * @desc method provider()
     * @param serviceId
     * @param serviceName
     * @param description
     * @return
     */
    public abstract ServiceProvider provider(String serviceId, String serviceName, String description);

    /**
     * 罗列所有的服务
     *
     * @return
     */
    public abstract List<ServiceSummary> loadAllServices(int pageNum, ServicesCategoryTree category, ServiceQueryCondition condition);

    /**
     * 生成输出的内容<br>
     * 根据输出的模版类型，生成相应的输出字符串<br>
     *
     * @param indentNumber 生成的内容要缩进几个字符
     * @param serviceType 服务类型
     * @param methodId
     * @param methodConfig
     * @return
     * @throws DataMagicException
     */
    public abstract TemplateVo generateMethodContent(int indentNumber, String serviceType, String methodId, ServiceMethodConfig methodConfig) throws DataMagicException;
}
