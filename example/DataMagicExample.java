/*
 * Builds, entirely in memory, one standard service (getCustomer returning Customer) and one
 * third-party service (findContact returning Contact). It adds a mapping that passes the standard
 * id argument as key and fills name and age from fullName and years. The standard config is saved
 * to the shared store first. The generator then turns both metadata sets, both service interfaces
 * and the mapped implementation into source objects, and a hand-written Contact service is
 * appended. Everything is compiled together into a temporary folder, and the generated getCustomer
 * implementation is called by reflection for two ids.
 */
import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.DataMagicContext;
import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ImplEntityConfig;
import com.rentedex.datamagic.engine.domain.mapping.MethodMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ReturnAttrMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ReturnConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;
import com.rentedex.datamagic.engine.service.impl.CompilerServiceImpl;
import com.rentedex.datamagic.engine.service.impl.GenerateServiceImplByTemplate;
import com.rentedex.datamagic.engine.service.impl.LoadDataServiceImpl;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The calling platform's part: a standard CRM service (getCustomer) is implemented by calling a
 * third-party contact service (findContact), whose Contact is mapped onto the standard Customer.
 */
public class DataMagicExample {

    public static void main(String[] args) throws Exception {
        // Each side gets its own business id; the hand-written source below also builds its entity
        // import from contactsId.
        String crmId = GenerateUtils.generateRentedexBusinessId();
        String contactsId = GenerateUtils.generateThirdBusinessId();

        Metadata crmMetadata = metadata(crmId, entity("Customer", attr("name", "String"), attr("age", "Integer")));
        Metadata contactsMetadata = metadata(contactsId, entity("Contact", attr("fullName", "String"), attr("years", "Integer")));
        ServiceConfig crm = service(crmId, method("getCustomer", "Customer", arg("id")));
        ServiceConfig contacts = service(contactsId, method("findContact", "Contact", arg("key")));
        // The path is the qualified name of the hand-written class appended to the sources below,
        // which implements the generated third-party interface.
        ImplEntityConfig contactsImpl = new ImplEntityConfig();
        contactsImpl.setPath("vendor.ContactServiceImpl");
        contacts.setImplsConfigs(List.of(contactsImpl));

        // Links getCustomer to findContact: the standard argument id is handed over as key, and
        // the returned Contact is mapped into a Customer through the name/fullName and age/years
        // pairs.
        MethodMappingConfig hook = new MethodMappingConfig();
        hook.setStandardMethodName("getCustomer");
        hook.setMethodName("findContact");
        hook.addArgsMapping(mapping("id", "key"));
        ReturnAttrMappingConfig returns = new ReturnAttrMappingConfig();
        returns.addMapping(mapping("name", "fullName"));
        returns.addMapping(mapping("age", "years"));
        hook.setReturnMapping(returns);
        ServiceMapping crmToContacts = new ServiceMapping();
        crmToContacts.setMappingId("crm-contacts");
        crmToContacts.addMethodMapping(hook);

        // the engine reads the implementation template of the standard service from the store
        new LoadDataServiceImpl().saveServiceConfig(crm);

        GenerateServiceImplByTemplate generator = new GenerateServiceImplByTemplate();
        List<DataMagicSourceCode> sources = new ArrayList<>();
        sources.addAll(generator.generateMetadataCode(crmMetadata).values());
        sources.addAll(generator.generateMetadataCode(contactsMetadata).values());
        sources.add(generator.generateStandardService(crm, crmMetadata.getMetadatas()));
        DataMagicSourceCode contactsInterface = generator.generateThirdService(contacts, contactsMetadata.getMetadatas());
        sources.add(contactsInterface);
        // The two interfaces are generated from one side's entities each, while the implementation
        // takes the mapping, both metadata sets and both service configs.
        List<DataMagicSourceCode> impl = generator.generateStandardServiceImpl(crmToContacts, contacts, crmMetadata, contactsMetadata, crm);
        sources.addAll(impl);
        // The class name must equal the path given to contactsImpl, and the import uses version
        // "1", the version set in metadata and service, so changing that version means changing
        // this import too. For key "21" it returns fullName "Contact No. 21" and years 42; a
        // non-numeric key makes parseInt throw NumberFormatException.
        sources.add(source("vendor.ContactServiceImpl", "package vendor;\n"
                + "import " + GenerateUtils.generateEntityPackage(contactsId, "1") + ".Contact;\n"
                + "import com.rentedex.datamagic.engine.domain.base.DataMagicContext;\n"
                + "public class ContactServiceImpl implements " + contactsInterface.getName() + " {\n"
                + "    public Contact findContact(DataMagicContext context, String key) {\n"
                + "        Contact c = new Contact();\n"
                + "        c.setFullName(\"Contact No. \" + key);\n"
                + "        c.setYears(Integer.parseInt(key) * 2);\n"
                + "        return c;\n"
                + "    }\n"
                + "}\n"));

        File saveFolder = Files.createTempDirectory("datamagic-example").toFile();
        // All sources go to one compile call so that the generated entities, interfaces,
        // implementation and the hand-written class can resolve each other's types; the lookup
        // below reads the result by source name.
        Map<String, Class<?>> classes = new CompilerServiceImpl(null, saveFolder).compiler(sources);
        System.out.println("compiled " + classes.size() + " classes");

        // The first generated implementation source is taken as the class holding getCustomer and
        // is built through its no-argument constructor.
        Class<?> implClass = classes.get(impl.get(0).getName());
        Object crmService = implClass.getConstructor().newInstance();
        // The lookup needs the exact parameter list: a DataMagicContext first, then the String id,
        // the same shape as the hand-written findContact.
        Method getCustomer = implClass.getMethod("getCustomer", DataMagicContext.class, String.class);
        for (String id : new String[] { "21", "30" }) {
            Object customer = getCustomer.invoke(crmService, new DataMagicContext(), id);
            // Customer only exists as a class compiled at run time, so its getters are reached by
            // reflection as well.
            Class<?> c = customer.getClass();
            System.out.println("getCustomer(\"" + id + "\") -> " + c.getSimpleName() + " name=" + c.getMethod("getName").invoke(customer)
                    + ", age=" + c.getMethod("getAge").invoke(customer));
        }
    }

    private static ObjAttributeDef attr(String name, String type) {
        ObjAttributeDef a = new ObjAttributeDef();
        a.setName(name);
        a.setType(type);
        return a;
    }

    private static MetadataConfig entity(String name, ObjAttributeDef... attrs) {
        MetadataConfig m = new MetadataConfig();
        m.setObjName(name);
        for (ObjAttributeDef a : attrs) {
            m.addAttr(a);
        }
        return m;
    }

    /**
     * Version is always "1" here, which the hand-written import above relies on.
     */
    private static Metadata metadata(String businessId, MetadataConfig... configs) {
        Metadata m = new Metadata();
        m.setBusinessId(businessId);
        m.setVersion("1");
        // List.of gives an unmodifiable list, so it is copied into an ArrayList before being
        // stored.
        m.setMetadatas(new ArrayList<>(List.of(configs)));
        return m;
    }

    /**
     * Every argument is declared as String, matching the String parameter used when looking up
     * getCustomer.
     */
    private static ServiceArgumentConfig arg(String name) {
        ServiceArgumentConfig a = new ServiceArgumentConfig();
        a.setArgsName(name);
        a.setType("String");
        return a;
    }

    /** A method returning one entity, declared as an object (Customization) return. */
    private static ServiceMethodConfig method(String name, String entity, ServiceArgumentConfig arg) {
        ServiceMethodConfig m = new ServiceMethodConfig();
        m.setMethodName(name);
        ReturnConfig r = new ReturnConfig();
        r.setType("Customization");
        // For entity "Customer" this gives {"name":"Customer","type":"Customer"}, one name used
        // for both fields.
        r.setLimitConfig("{\"name\":\"" + entity + "\",\"type\":\"" + entity + "\"}");
        m.setReturnConfig(r);
        m.addArgumentConfig(arg);
        return m;
    }

    private static ServiceConfig service(String businessId, ServiceMethodConfig method) {
        ServiceConfig s = new ServiceConfig();
        s.setBusinessId(businessId);
        s.setVersion("1");
        s.setMethodConfig(List.of(method));
        return s;
    }

    /**
     * Pairs a standard-side name with a third-party name; the same shape serves argument mappings
     * (id to key) and return attribute mappings (name to fullName).
     */
    private static ArgumentMappingConfig mapping(String standardName, String thirdName) {
        ArgumentMappingConfig a = new ArgumentMappingConfig();
        a.setStandardArgsName(standardName);
        a.setArgumentName(thirdName);
        return a;
    }

    /**
     * Only name and source are set, so sourceId and codeType stay null for hand-written code.
     */
    private static DataMagicSourceCode source(String name, String text) {
        DataMagicSourceCode s = new DataMagicSourceCode();
        s.setName(name);
        s.setSource(text);
        return s;
    }
}
