// Stand-in for Spigot's FileConfiguration: YAML through SnakeYAML, dotted paths as nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<>();

	private static Yaml yaml()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException
	{
		try
		{
			Object data = yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			root = data == null ? new LinkedHashMap<>() : (Map<String, Object>) data;
		} catch (RuntimeException e)
		{
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), yaml().dump(root).getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map))
			{
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is kept as an entry; Spigot's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List)
		{
			for (Object value : (List<?>) get(path))
			{
				// Every element becomes text, nulls and nested maps too; Spigot keeps only
				// strings, numbers, booleans and characters.
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
